/*
 * A Room table row recording that a prayer wall post of a church was committed to, keyed by both
 * ids, so the same post id under two churches makes two rows.
 */
package com.vallenor.library.fragment.prayerwall;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A prayer wall post the user committed to pray for. commitedCache is cleared per church.
 */
@Entity(tableName = "CommittedPrayerWallPost",
		primaryKeys = { "church_id", "prayerwall_post_id" }
)
public class CommittedPrayerWallPost {
	@ColumnInfo(name = "church_id") @NonNull public String churchId;

	@ColumnInfo(name = "prayerwall_post_id") @NonNull public String prayerwallPostId;

	@ColumnInfo(name = "commitedCache") public int commitedCache;

	// The post id comes before the church id here, the opposite of the key order.
	public CommittedPrayerWallPost(@NonNull String prayerwallPostId, @NonNull String churchId, int commitedCache) {
		this.prayerwallPostId = prayerwallPostId;
		this.churchId = churchId;
		this.commitedCache = commitedCache;
	}
}
