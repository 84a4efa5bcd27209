/*
 * Loads a remote banner image into a layout's banner view with Glide and sizes the view so the
 * image keeps its aspect ratio at the configured banner width. setBanner finds the container and
 * image view, cancels any earlier load for that view, sets up click handling and registers a
 * BannerTarget in the targets map before starting the request. The target then either animates the
 * view's height to the image height or sets it at once, and on error hides the banner. A target
 * removes itself from targets when it finishes, fails or is cancelled, and BannerListener
 * callbacks report each outcome to the caller.
 */
package com.vallenor.library.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;
import com.vallenor.library.Config;
import com.vallenor.library.LibAbstractActivity;
import com.vallenor.library.R;
import com.vallenor.library.model.ClickTarget;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class BannerHelper {
  private final static String TAG = BannerHelper.class.getSimpleName();
  private final static boolean DEBUG = false;

  /**
   * Scales the decoded bitmap to the requested width and a height taken from the bitmap's own
   * ratio, ignoring outHeight. Glide compares transformations through equals, hashCode and
   * updateDiskCacheKey when building cache keys, so every instance counts as the same
   * transformation.
   */
  private class KeepAspectRatioTransformation extends BitmapTransformation {
    private static final String ID = "com.vallenor.library.util.BannerHelper.KeepAspectRatioTransformation";
    private final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    @Override
    public boolean equals(Object o) {
      return o instanceof KeepAspectRatioTransformation;
    }

    @Override
    public int hashCode() {
      return -1375242367;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
      // Example: a 540x270 bitmap with outWidth 1080 gives ratio 0.5 and a height of 540, so it is
      // scaled to 1080x540. A bitmap already at that size is returned as is.
      int outHeightWithRatio = (int) calculateHeight(bitmap, outWidth);
      if (bitmap.getWidth() != outWidth || bitmap.getHeight() != outHeightWithRatio) {
        bitmap =  Bitmap.createScaledBitmap(bitmap, outWidth, outHeightWithRatio, true);
      }
      return bitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
      messageDigest.update(ID_BYTES);
    }
  }

  /**
   * One shared instance is passed to every Glide request that setBanner makes.
   */
  private KeepAspectRatioTransformation keepAspectRatioTransformation = new KeepAspectRatioTransformation();

  /**
   * Glide target for one banner load that also acts as a BannerListener, forwarding each callback
   * to the caller's listener after its own bookkeeping. The animation code reads cancelled and
   * set, so a target that was cancelled, finished or failed stops changing the view.
   */
  public abstract class BannerTarget extends BitmapImageViewTarget implements BannerListener {
    protected boolean cancelled = false;
    protected final View container;
    protected final ImageView imageView;
    protected final String url;
    protected final ClickTarget clickTarget;

    private final BannerListener listener;
    private AnimatorSet set;

    public BannerTarget(View container, ImageView imageView, String url, ClickTarget clickTarget, BannerListener listener) {
      super(imageView);
      this.container = container;
      this.imageView = imageView;
      this.url = url;
      this.clickTarget = clickTarget;
      this.listener = listener;

      waitForLayout();
    }

    /**
     * Marks the target dead, stops any running grow animation and drops the target from targets.
     * Cancelling a running set fires its end listener, so onFinish and this method run again
     * inside set.cancel(); the inner call finds set already null.
     */
    protected void cancel() {
      cancelled = true;
      if (set != null) {
        set.cancel();
        set = null;
      }
      targets.remove(imageView);
    }

    /**
     * Resolves MATCH_PARENT sizes to the view's measured size before animating. If the view has
     * not been laid out yet, its real size is unknown, so the work waits for the next global
     * layout pass. Other values, including explicit pixel sizes, are used as given.
     */
    public void animateBannerGrow(final ImageView imageView, final int width, final int height, final Bitmap bitmap) {
      if (imageView == null) {
        return;
      }
      int imageViewWidth = width;
      int imageViewHeight = height;
      boolean layoutRequired = false;
      if (imageViewWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
        if (imageView.isLaidOut()) {
          imageViewWidth = imageView.getWidth();
        } else {
          layoutRequired = true;
        }
      }
      if (imageViewHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
        if (imageView.isLaidOut()) {
          imageViewHeight = imageView.getHeight();
        } else {
          layoutRequired = true;
        }
      }
      if (!layoutRequired) {
        realAnimateBannerGrow(imageView, imageViewWidth, imageViewHeight, bitmap);
      } else {
        // wait for the view to be laid out to know its real size
        final int imageViewWidth1 = imageViewWidth;
        final int imageViewHeight1 = imageViewHeight;
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            // Removed first so the listener runs once, not on every later layout pass.
            imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            realAnimateBannerGrow(imageView,
              (imageViewWidth1 == ViewGroup.LayoutParams.MATCH_PARENT) ? imageView.getWidth() : imageViewWidth1,
              (imageViewHeight1 == ViewGroup.LayoutParams.MATCH_PARENT) ? imageView.getHeight() : imageViewHeight1,
              bitmap);
          }
        });
      }
    }

    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
      cb.onSizeReady(bannerWidth, 1);
      super.getSize(cb);
    }

    /**
     * Reached through onLoadFailed as well as directly. The target is removed before the caller
     * hears of the error, and subclasses hide the banner after this returns.
     */
    @Override
    public void onError(ImageView imageView, String url) {
      cancel();
      if (listener != null) {
        listener.onError(imageView, url);
      }
    }

    @Override
    public void onFinish(Bitmap bitmap) {
      cancel();
      if (listener != null) {
        listener.onFinish(bitmap);
      }
    }

    @Override
    public void onImageReceived(ImageView imageView, Bitmap bitmap, int width, int height) {
      if (listener != null) {
        listener.onImageReceived(imageView, bitmap, width, height);
      }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
      onError(imageView, url);
    }

    /**
     * Returns unless the target registered for this view is present and not cancelled, so a load
     * that ends after cancelBanner leaves the view alone.
     */
    private void realAnimateBannerGrow(final ImageView imageView, final int width, final int height, final Bitmap bitmap) {
      if (imageView == null) {
        return;
      }
      BannerTarget bannerTarget = targets.get(imageView);
      if (bannerTarget == null || bannerTarget.cancelled) {
        return;
      }
      final float bitmapWidth = bitmap.getWidth();
      final float bitmapHeight = bitmap.getHeight();

      // scale maps the bitmap's width onto the view width, and the image matrix applies the same
      // factor to both axes; targetHeight is the height that keeps the ratio. Example: width 1080
      // and a 540x270 bitmap give scale 2.0 and targetHeight 540.
      float scale = width / bitmapWidth;
      final int targetHeight = (int) (width * (bitmapHeight / bitmapWidth));

      onImageReceived(imageView, bitmap, width, targetHeight);

      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
      // The animation starts from the view's current height, so a banner already on screen grows
      // or shrinks smoothly. A view with height 0, such as one not yet laid out, starts from the
      // passed height instead.
      int source = imageView.getHeight();
      final int startHeight = (source != 0) ? source : height;

      params.height = startHeight;
      params.width = width;
      imageView.setLayoutParams(params);

      imageView.setImageBitmap(bitmap);

      Matrix matrix = new Matrix();
      matrix.setScale(scale, scale);
      imageView.setScaleType(ImageView.ScaleType.MATRIX);
      imageView.setImageMatrix(matrix);

      // Each frame writes the animated value into the layout params, so the view's own height
      // changes and the parent lays it out again, rather than the view being scaled.
      ValueAnimator growToHeight = ValueAnimator.ofInt(startHeight, targetHeight)
        .setDuration(300L);

      // registers controller to dispatch updates to view
      growToHeight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          Integer newHeight = (Integer) animation.getAnimatedValue();
          ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
          layoutParams.height = newHeight;
          imageView.setLayoutParams(layoutParams);
        }
      });

      // Kept in set so cancel can stop it.
      set = new AnimatorSet();
      set.play(growToHeight);
      set.setInterpolator(new AccelerateDecelerateInterpolator());

      // AnimatorSet also calls onAnimationEnd when the set is cancelled, so onFinish runs after
      // cancel() too; it takes the target out of targets and tells the listener.
      set.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          set = null;
          onFinish(bitmap);
        }
      });
      set.start();
    }
  }

  /**
   * Every method has an empty default, so callers implement only the callbacks they need. onFinish
   * receives null when animateBannerHide hid the banner.
   */
  public interface BannerListener {
    default void onError(ImageView imageView, String url) {}
    default void onFinish(Bitmap bitmap) {}
    default void onImageReceived(ImageView imageView, Bitmap bitmap, int width, int height) {}
  }

  /**
   * Shared by every banner. The ClickTarget to open is read from the view's tag, which setBanner
   * and setImageViewSize set before attaching this listener.
   */
  private final View.OnClickListener bannerOnClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      owner.handleClick((ClickTarget) v.getTag(), false);
    }
  };

  /**
   * Height that keeps the bitmap's aspect ratio at the given width, as a float; callers truncate
   * it to int.
   */
  private final static float calculateHeight(Bitmap bitmap, int width) {
    final float bitmapWidth = bitmap.getWidth();
    final float bitmapHeight = bitmap.getHeight();
    final float ratio = bitmapHeight / bitmapWidth;
    return width * ratio;
  }

  public static void animateBannerHide(View container, ImageView imageView) {
    animateBannerHide(container, imageView, null);
  }

  /**
   * Animates the view's layout height from its current value down to 0 over 300 ms, then reports
   * onFinish(null) and sets the container to GONE so it takes no space. Returns at once if either
   * view is null.
   */
  private static void animateBannerHide(@NonNull View container, @NonNull final ImageView imageView, @Nullable final BannerListener listener) {
    if (container == null || imageView == null) {
      return;
    }

    ViewGroup.LayoutParams params = imageView.getLayoutParams();
    ValueAnimator animation = ValueAnimator.ofInt(params.height, 0);
    animation.setDuration(300);
    animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        Integer value = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = value;
        imageView.setLayoutParams(layoutParams);
      }
    });

    AnimatorSet set = new AnimatorSet();
    set.play(animation);
    set.setInterpolator(new AccelerateDecelerateInterpolator());

    set.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        if (listener != null) {
          listener.onFinish(null);
        }
        container.setVisibility(View.GONE);
      }
    });

    set.start();
  }

  /**
   * Target used when setBanner is asked to animate. On success the view height animates to the
   * image height; on failure the banner collapses through animateBannerHide.
   */
  private class KeepAspectRatioBannerAnimatingTarget extends BannerTarget {
    private static final String ID = "com.vallenor.library.util.BannerHelper.KeepAspectRatioBannerAnimatingTarget";

    public KeepAspectRatioBannerAnimatingTarget(View container, ImageView imageView, String url,
                                                ClickTarget clickTarget, BannerListener listener) {
      super(container, imageView, url, clickTarget, listener);
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof KeepAspectRatioBannerAnimatingTarget;
    }

    @Override
    public int hashCode() {
      return -224683445;
    }

    @Override
    public void onError(ImageView imageView, String url) {
      super.onError(imageView, url);
      animateBannerHide(container, imageView);
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
      // super shows the bitmap. The cancelled check keeps a load that was cancelled in the
      // meantime from starting the resize.
      super.onResourceReady(resource, transition);
      if (cancelled) {
        return;
      }

      animateBannerGrow(imageView, bannerWidth, (int) calculateHeight(resource, bannerWidth), resource);
    }
  }

  /**
   * Target used without animation. The view is sized at once, and on failure the container is
   * hidden straight away.
   */
  private class KeepAspectRatioBannerTarget extends BannerTarget {
    private static final String ID = "com.vallenor.library.util.BannerHelper.KeepAspectRatioBannerTarget";

    public KeepAspectRatioBannerTarget(View container, ImageView imageView, String url,
                                       ClickTarget clickTarget, BannerListener listener) {
      super(container, imageView, url, clickTarget, listener);
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof KeepAspectRatioBannerTarget;
    }

    @Override
    public int hashCode() {
      return 239136341;
    }

    @Override
    public void onError(ImageView imageView, String url) {
      super.onError(imageView, url);
      container.setVisibility(View.GONE);
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
      super.onResourceReady(resource, transition);
      if (cancelled) {
        return;
      }

      // Sizes the view, then onFinish calls cancel, which removes this target from targets and
      // notifies the listener.
      setImageViewSize(imageView, resource, clickTarget);
      onFinish(resource);
    }
  }

  private final int bannerWidth;
  private final int bannerHeight;
  private final LibAbstractActivity owner;
  /**
   * Holds at most one live target per ImageView. setBanner adds a target, and the target's own
   * cancel removes it.
   */
  private Map<ImageView, BannerTarget> targets = new HashMap<>();
  private ClickTarget clickTarget;

  /**
   * Banner width and height are read once from Config here, and every later size calculation uses
   * this width.
   */
  public BannerHelper(LibAbstractActivity owner) {
    this.owner = owner;
    this.bannerWidth = Config.getBannerViewWidth(owner);
    this.bannerHeight = Config.getBannerViewHeight(owner);
  }

  /**
   * Does nothing if no load is registered for the view.
   */
  public void cancelBanner(ImageView imageView) {
    BannerTarget target = targets.get(imageView);
    if (target != null) {
      target.cancel();
    }
  }

  public int getBannerHeight() {
    return bannerHeight;
  }

  public int getBannerWidth() {
    return bannerWidth;
  }

  public boolean setBanner(Fragment fragment,
                           View result, String imageUrl) {
    return setBanner(fragment, result, imageUrl, null, null, true);
  }

  public boolean setBanner(Fragment fragment,
                              View result, String imageUrl, ClickTarget clickTarget) {
    return setBanner(fragment, result, imageUrl, clickTarget, null, true);
  }

  public boolean setBanner(Fragment fragment, View result, String imageUrl, ClickTarget clickTarget, BannerListener listener) {
    return setBanner(fragment, result, imageUrl, clickTarget, listener, true);
  }

  /**
   * Returns false when result is null or lacks the banner container or banner view. With a
   * non-blank URL it starts a load and returns true. With a blank URL it hides the container and
   * returns whether it had been visible, so the caller learns if the layout changed. Example: a
   * visible banner given a blank URL returns true, and an already hidden one returns false.
   */
  public boolean setBanner(Fragment fragment,
                              View result, String imageUrl, ClickTarget clickTarget, BannerListener listener, boolean animate) {
    if (result == null) {
      return false;
    }

    this.clickTarget = clickTarget;

    View container = result.findViewById(R.id.banner_container);
    ImageView imageView = result.findViewById(R.id.banner);
    if (container != null) {
      // When a container exists, the banner view is taken from inside it, so the image and the
      // container hidden on error belong together.
      imageView = container.findViewById(R.id.banner);
    }

    if (container == null || imageView == null) {
      return false;
    }

    // Any earlier load or animation for this view is stopped first so it cannot overwrite the new
    // banner.
    cancelBanner(imageView);

    boolean wasVisible = container.getVisibility() == View.VISIBLE;

    if (StringUtils.isNotBlank(imageUrl)) {
      // Without a usable click target, the view is made unclickable and its listener cleared, so a
      // banner reused for a new URL loses the old action.
      if (clickTarget == null || clickTarget.getGotoItemType() == ClickTarget.GOTOITEMTYPE.None) {
        imageView.setOnClickListener(null);
        imageView.setClickable(false);
      } else {
        imageView.setTag(clickTarget);
        imageView.setClickable(true);
        imageView.setOnClickListener(bannerOnClickListener);
      }

      if (container.getVisibility() != View.VISIBLE) {
        container.setVisibility(View.VISIBLE);
      }
      BannerTarget target;
      if (animate) {
        target = new KeepAspectRatioBannerAnimatingTarget(container, imageView, imageUrl, clickTarget, listener);
      } else {
        target = new KeepAspectRatioBannerTarget(container, imageView, imageUrl, clickTarget, listener);
      }
      // Registered before the request starts, because the grow animation checks targets and skips
      // views with no live entry.
      targets.put(target.imageView, target);
      Glide.with(fragment)
        .asBitmap()
        .load(imageUrl)
        .transform(keepAspectRatioTransformation)
        .into(target);
    } else {
      if (container.getVisibility() != View.GONE) {
        container.setVisibility(View.GONE);
      }
      return wasVisible;
    }
    return true;
  }

  public boolean setBanner(Fragment fragment,
                              View result, String imageUrl, BannerListener listener) {
    return setBanner(fragment, result, imageUrl, null, listener, true);
  }

  /**
   * Unlike setBanner, a missing click target leaves any existing click handling untouched.
   */
  public void setImageViewSize(ImageView imageView, Bitmap result, ClickTarget clickTarget) {
    if (imageView == null) {
      return;
    }

    if (clickTarget == null || clickTarget.getGotoItemType() == ClickTarget.GOTOITEMTYPE.None) {
      // no click... do nothing
    } else {
      imageView.setTag(clickTarget);
      imageView.setClickable(true);
      imageView.setOnClickListener(bannerOnClickListener);
    }

    int targetWidth = bannerWidth;
    int targetHeight = (int) calculateHeight(result, targetWidth);

    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
    // Layout params are replaced only when the size differs, which avoids a needless layout
    // request.
    if (params.height != targetHeight || params.width != targetWidth) {
      params.height = targetHeight;
      params.width = targetWidth;
      imageView.setLayoutParams(params);
    }

  }
}
