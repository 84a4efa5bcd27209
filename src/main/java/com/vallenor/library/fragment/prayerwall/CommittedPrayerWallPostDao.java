/*
 * Declares Room queries on the committedprayerwallpost table, whose rows pair a church id with a
 * prayer wall post id and a commitedCache number. Room builds the implementation from these
 * annotations.
 */
package com.vallenor.library.fragment.prayerwall;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Data Access Object for the committed prayer wall posts table.
 */
@Dao
public interface CommittedPrayerWallPostDao {

	@Query("SELECT * FROM committedprayerwallpost")
	List<CommittedPrayerWallPost> getAll();

	/**
	 * Rows whose church_id is the literal '*' count for every church, since '*' is not a LIKE
	 * wildcard. A % or _ inside either argument does act as a wildcard.
	 */
	@Query("SELECT COUNT(*) FROM committedprayerwallpost WHERE (church_id LIKE :churchId OR church_id LIKE '*') AND prayerwall_post_id LIKE :committedPrayerWallPostId")
	Integer getCommittedPrayerWallPostCount(final String committedPrayerWallPostId, final String churchId);

	@Query("SELECT * FROM committedprayerwallpost WHERE church_id LIKE :churchId")
	List<CommittedPrayerWallPost> loadAllByChurch(final String churchId);

	@Query("SELECT * FROM committedprayerwallpost WHERE church_id LIKE :churchId AND prayerwall_post_id LIKE :committedPrayerWallPostId")
	CommittedPrayerWallPost findById(final String committedPrayerWallPostId, final String churchId);

	/**
	 * A row whose key already exists is replaced rather than rejected.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	void insertAll(CommittedPrayerWallPost... posts);

	@Delete
	void delete(CommittedPrayerWallPost post);

	/**
	 * Sets commitedCache to 0 on every row matching the church and returns how many rows changed.
	 */
	@Query("UPDATE committedprayerwallpost SET commitedCache = 0 WHERE church_id LIKE :churchId")
	int clearCommittedCache(String churchId);
}
