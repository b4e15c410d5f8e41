/*
 * Wraps one loaded NativeAd in a view that is built once and reused. The constructor keeps the
 * ad's vendor config when its placement name matches this placement, else builds a new AdContext
 * from the raw config under this placement's name and type, and forwards ad clicks through
 * notifyAdClicked. inflateAdView picks a layout, fills a ViewHolder from it and hands both to
 * bindAdViews, which maps the holder's views onto NativeAdLayout slots and binds the ad. Target
 * sizes and bitmap config are read only inside bindAdViews, so they must be set before the first
 * inflateAdView. setupBubbleAnimation needs the action view that binding found, and doRelease
 * stops it.
 */
package com.galronor.sports.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.vallara.ads.base.ContainerView.AcbNativeAdIconView;
import net.vallara.ads.base.ContainerView.AcbNativeAdPrimaryView;
import net.vallara.ads.expressad.UI.FlashBubbleTextView;

public class ExpressNativeAdView extends BaseAdView {
    public final NativeAd nativeAd;
    public NativeAdLayout contentView;
    public FlashBubbleTextView bubbleTextView;
    public int bubbleCount;
    /**
     * Icon and primary target sizes are applied only when both width and height are above zero, so
     * the default 0 means none is set.
     */
    public int iconHeight = 0;
    public int iconWidth = 0;
    public int primaryHeight = 0;
    public int primaryWidth = 0;
    /**
     * Null leaves the icon and primary views with their own bitmap config.
     */
    public Bitmap.Config bitmapConfig;

    /**
     * Set by doRelease; once true, setupBubbleAnimation returns at once.
     */
    public boolean released;
    /**
     * Created by setupBubbleAnimation and nulled by doRelease; the animation listener posts only
     * while it is non-null, so release ends the repeat loop.
     */
    public Handler handler;
    public Runnable bubbleRunnable;

    public ExpressNativeAdView(NativeAd nativeAd, PlacementConfig placementConfig) {
        // For example, an ad loaded under placement "A" and shown under placement "B" gets a new
        // AdContext built from its raw config with B's name and type.
        super(nativeAd.getVendorConfig().getPlacementName().equals(placementConfig.getPlacementName()) ? nativeAd.getVendorConfig() :
                AdContext.create(nativeAd.getVendorConfig().getRawConfig(), placementConfig.getPlacementName(), placementConfig.getPlacementType()));
        this.nativeAd = nativeAd;
        // onAdShow does nothing; only clicks are passed on.
        nativeAd.setNativeAdListener(new NativeAd.NativeAdListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClicked(VendorAd vendorAd) {
                notifyAdClicked();
            }
        });
    }

    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    public void doRelease() {
        super.doRelease();
        released = true;

        if (handler != null) {
            // Drops any pending bubble run before the handler is nulled, so no run fires after
            // release.
            handler.removeCallbacks(bubbleRunnable);
            handler = null;
        }
    }

    public final void bindAdViews(NativeAdLayout nativeAdLayout, View rootView, ViewHolder viewHolder, NativeAd nativeAd, String adType) {
        ViewGroup.LayoutParams layoutParams = null;
        // A root that fills its parent's height makes the ad layout fill too; any other height, or
        // a root with no layout params, makes it wrap content.
        if (rootView.getLayoutParams() != null
                && rootView.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        nativeAdLayout.setLayoutParams(layoutParams);

        nativeAdLayout.addContentView(rootView);
        if (viewHolder.titleView instanceof TextView) {
            nativeAdLayout.setAdTitleView((TextView) viewHolder.titleView);
        }
        if (viewHolder.descriptionView instanceof TextView) {
            // A blank or whitespace-only subtitle, such as " ", sends the description view to the
            // body slot; otherwise it shows the subtitle.
            if (TextUtils.isEmpty(nativeAd.getSubtitle()) || TextUtils.isEmpty(nativeAd.getSubtitle().trim())) {
                nativeAdLayout.setAdBodyView((TextView) viewHolder.descriptionView);
            } else {
                nativeAdLayout.setAdSubTitleView((TextView) viewHolder.descriptionView);
            }
        } else {
            // Without a description view, body and subtitle are bound separately; when the
            // subtitle is blank and both views exist, the subtitle view is set as body last and
            // replaces the body view.
            if (viewHolder.bodyView instanceof TextView) {
                nativeAdLayout.setAdBodyView((TextView) viewHolder.bodyView);
            }
            if (viewHolder.subtitleView instanceof TextView) {
                if (TextUtils.isEmpty(nativeAd.getSubtitle()) || TextUtils.isEmpty(nativeAd.getSubtitle().trim())) {
                    nativeAdLayout.setAdBodyView((TextView) viewHolder.subtitleView);
                } else {
                    nativeAdLayout.setAdSubTitleView((TextView) viewHolder.subtitleView);
                }
            }
        }
        if (viewHolder.actionView != null) {
            nativeAdLayout.setAdActionView(viewHolder.actionView);
        }
        if (viewHolder.choiceView instanceof ViewGroup) {
            nativeAdLayout.setAdChoiceView((ViewGroup) viewHolder.choiceView);
        }
        // An ad with no icon URL hides any icon view instead of binding it.
        if (TextUtils.isEmpty(nativeAd.getIconUrl())) {
            if (viewHolder.iconView != null) {
                viewHolder.iconView.setVisibility(View.GONE);
            }
        } else {
            if (viewHolder.iconView instanceof AcbNativeAdIconView) {
                if (iconHeight > 0 && iconWidth > 0) {
                    ((AcbNativeAdIconView) viewHolder.iconView).setTargetSizePX(iconWidth, iconHeight);
                }
                if (bitmapConfig != null) {
                    ((AcbNativeAdIconView) viewHolder.iconView).setBitmapConfig(bitmapConfig);
                }
                nativeAdLayout.setAdIconView((AcbNativeAdIconView) viewHolder.iconView);
            }
        }
        if (viewHolder.coverView instanceof AcbNativeAdPrimaryView) {
            if (primaryWidth > 0 && primaryHeight > 0) {
                ((AcbNativeAdPrimaryView) viewHolder.coverView).setTargetSizePX(primaryWidth, primaryHeight);
            }
            if (bitmapConfig != null) {
                ((AcbNativeAdPrimaryView) viewHolder.coverView).setBitmapConfig(bitmapConfig);
            }

            // This vendor name, matched ignoring case, gets its primary image fitted and centred.
            if (nativeAd.getVendorConfig().getVendorName().equalsIgnoreCase("facebooknative")) {
                ((AcbNativeAdPrimaryView) viewHolder.coverView).setImageViewScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            nativeAdLayout.setAdPrimaryView((AcbNativeAdPrimaryView) viewHolder.coverView);
        }
        // Kept for setupBubbleAnimation, which does nothing while this stays null.
        if (nativeAdLayout.getAdActionView() instanceof FlashBubbleTextView) {
            bubbleTextView = (FlashBubbleTextView) nativeAdLayout.getAdActionView();
        }
        // Runs after every slot is set, so the ad is bound to the full set of views.
        nativeAdLayout.bindNativeAd(nativeAd, adType);
    }

    public View inflateAdView(Context context, NativeLayoutConfig adNativeLayoutConfig, String adType) {
        // The built view is cached, so later calls return it whatever config or ad type they pass.
        if (contentView == null) {
            if (nativeAd == null) {
                AdLog.log(ExpressNativeAdView.class.getName(), "nativeAd is null");
                return null;
            }
            NativeAdLayout nativeAdLayout = new NativeAdLayout(context);
            View rootView;
            ViewHolder viewHolder;
            if (adNativeLayoutConfig == null) {
                viewHolder = new ViewHolder();
                // Without a layout config the image size comes from the vendor config map,
                // defaulting to "690x388".
                String primaryImageSize = ConfigHelper.getString(nativeAd.getVendorConfig().getConfigMap(), "690x388", "primaryImageSize");
                // The tall layout looks up only the action, cover and choice views below; icon,
                // title and subtitle stay null.
                if (primaryImageSize.equals("388x690")) {
                    rootView = LayoutInflater.from(context).inflate(net.vallara.ads.R.layout.acb_expressad_native_layout_high_b, contentView, false);
                    if (rootView == null) {
                        AdLog.log(ExpressNativeAdView.class.getName(), "create contentView fail");
                        return null;
                    }
                } else {
                    AdLog.log(ExpressNativeAdView.class.getName(), "AcbContentLayout null, try default view");
                    rootView = LayoutInflater.from(context).inflate(net.vallara.ads.R.layout.acb_expressad_native_layout, contentView, false);
                    if (rootView == null) {
                        AdLog.log(ExpressNativeAdView.class.getName(), "create contentView fail");
                        return null;
                    }
                    viewHolder.iconView = rootView.findViewById(net.vallara.ads.R.id.ad_icon);
                    viewHolder.titleView = rootView.findViewById(net.vallara.ads.R.id.ad_title);
                    viewHolder.subtitleView = rootView.findViewById(net.vallara.ads.R.id.ad_subtitle);
                }
                viewHolder.actionView = rootView.findViewById(net.vallara.ads.R.id.ad_call_to_action);
                viewHolder.coverView = rootView.findViewById(net.vallara.ads.R.id.ad_cover_img);
                viewHolder.choiceView = rootView.findViewById(net.vallara.ads.R.id.ad_conner);
            } else {
                // A custom layout is read by the ids in its config; no subtitle or body view is
                // looked up, so text reaches the ad through the description and title views.
                rootView = LayoutInflater.from(context).inflate(adNativeLayoutConfig.getLayoutId(), nativeAdLayout, false);
                if (rootView == null) {
                    AdLog.log(ExpressNativeAdView.class.getName(), "create contentView fail");
                    return null;
                }
                viewHolder = new ViewHolder();
                viewHolder.actionView = rootView.findViewById(adNativeLayoutConfig.getActionId());
                viewHolder.descriptionView = rootView.findViewById(adNativeLayoutConfig.getDescriptionId());
                viewHolder.iconView = rootView.findViewById(adNativeLayoutConfig.getIconId());
                viewHolder.coverView = rootView.findViewById(adNativeLayoutConfig.getPrimaryViewId());
                viewHolder.titleView = rootView.findViewById(adNativeLayoutConfig.getTitleId());
                viewHolder.choiceView = rootView.findViewById(adNativeLayoutConfig.getChoiceId());
            }
            bindAdViews(nativeAdLayout, rootView, viewHolder, nativeAd, adType);
            // Cached only after a successful build; a null return leaves contentView null so the
            // next call tries again.
            contentView = nativeAdLayout;
        }
        return contentView;
    }

    public void setBitmapConfig2(Bitmap.Config bitmapConfig) {
        this.bitmapConfig = bitmapConfig;
    }

    @Override
    public void release() {
        if (nativeAd != null) {
            // The ad is released before the base release runs.
            nativeAd.release();
        }
        super.release();
    }

    /**
     * Takes effect on the next bindAdViews; a view already built keeps its sizes.
     */
    public void setTargetSizes(int iconWidth, int iconHeight, int primaryWidth, int primaryHeight) {
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        this.primaryWidth = primaryWidth;
        this.primaryHeight = primaryHeight;
    }

    public void setupBubbleAnimation() {
        // Must run after inflateAdView, since bubbleTextView is found during binding.
        if (released || bubbleTextView == null) {
            return;
        }
        final AdContext.PreemptionParams preemption = getVendorConfig().getPreemptionParams();
        // When preemption is disabled no bubble, handler or listener is set up.
        if (preemption.isEnabled()) {
            bubbleTextView.setNeedBubble(preemption.isNeedBubble());
            bubbleTextView.O();
            // The no-argument Handler posts to the looper of the calling thread.
            handler = new Handler();
            bubbleRunnable = new Runnable() {
                @Override
                public void run() {
                    bubbleTextView.O();
                }
            };
            // With a max count of 3 the first two callbacks each post bubbleRunnable and the third
            // returns; a max count of 0 stops at the first callback.
            bubbleTextView.setAnimationStateListener(new FlashBubbleTextView.f() {
                @Override
                public void o() {
                    // A negative max count repeats the bubble without limit
                    if (preemption.getMaxCount() >= 0 && ++bubbleCount >= preemption.getMaxCount()) {
                        return;
                    }
                    if (handler != null) {
                        // The interval is passed to postDelayed, so it is in milliseconds.
                        handler.postDelayed(bubbleRunnable, preemption.getInterval());
                    }
                }
            });
        }
    }

    /**
     * Each field holds whatever the layout's id lookup found, possibly null; bindAdViews binds a
     * view only when it has the type its slot needs.
     */
    public static class ViewHolder {
        public View actionView;
        public View coverView;
        public View iconView;
        public View choiceView;
        public View descriptionView;
        public View titleView;
        public View subtitleView;
        public View bodyView;
    }
}
