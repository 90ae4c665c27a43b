/*
 * Shows a wearable list of theme names as a settings picker and saves the tapped choice to the
 * watch face's shared configuration. onCreateView builds the header, the list and its adapter, and
 * creates the Wearable API client. onStart connects the client and onStop disconnects it, and the
 * fragment lifecycle runs onCreateView before onStart, so the client exists when connect is
 * called. Each row is a ColorItem whose label holds a theme name. A tap reads that label, writes
 * it under the "THEME" key and closes the hosting activity, while scrolling the list slides the
 * header up out of view.
 */
package com.raldator.carbonium.config;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.view.CircledImageView;
import android.support.wearable.view.WearableListView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;
import com.raldator.carbonium.AnalogWatchFaceUtil;
import com.raldator.carbonium.R;

public class SettingsTheme extends Fragment
        implements WearableListView.ClickListener, WearableListView.OnScrollListener {
    /**
     * The connection callbacks write their debug lines only when logging is enabled for this tag
     * at DEBUG level.
     */
    private static final String TAG = "AnalogWatchFaceConfig";

    WearableListView listView;
    /**
     * Created in onCreateView and connected only between onStart and onStop; updateConfigDataItem
     * passes it to the config writer when a row is tapped.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Header text above the list; onAbsoluteScrollChange moves it vertically so it follows the
     * list as it scrolls.
     */
    private TextView mHeader;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.settings, container, false);

        mHeader = (TextView) view.findViewById(R.id.header);

        listView =
                (WearableListView) view.findViewById(R.id.theme_picker);
        mHeader.setText(getResources().getString(R.string.theme_title));
        listView.setHasFixedSize(true); // improves performance as size wont change
        // The fragment handles clicks and scroll events itself; without the scroll listener the
        // header would stay fixed while the items move.
        listView.setClickListener(this);
        listView.addOnScrollListener(this);

        // Theme names come from a string array resource. Their order is the list order, and the
        // same strings are matched in ColorItem.setColor and later written to the config.
        String[] themes = getResources().getStringArray(R.array.theme_options);

        listView.setAdapter(new ThemeListAdapter(themes));

        // Builds the client but does not connect it. The callbacks below only log, so nothing in
        // this fragment reacts to a failed or suspended connection.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle connectionHint) {
                        if (Log.isLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "onConnected: " + connectionHint);
                        }
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                        if (Log.isLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "onConnectionSuspended: " + cause);
                        }
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        if (Log.isLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "onConnectionFailed: " + result);
                        }
                    }
                })
                .addApi(Wearable.API)
                .build();

        return view;
    }
    /**
     * Lifecycle callbacks
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
        //Connection to the API

        mGoogleApiClient.connect();

    }


    @Override
    public void onStop() {
        // The null check covers a stop with no client built, and disconnect is skipped when the
        // client never connected.
        if (null != mGoogleApiClient && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }



    @Override // WearableListView.ClickListener
    public void onClick(WearableListView.ViewHolder viewHolder) {
        // Every holder in this list comes from ThemeListAdapter.onCreateViewHolder, so the cast
        // holds.
        ThemeItemViewHolder themeItemViewHolder = (ThemeItemViewHolder) viewHolder;
        // getColor returns the row's label text, which is the theme name bound from the string
        // array rather than a color value.
        updateConfigDataItem(themeItemViewHolder.mColorItem.getColor());
        // Finishing straight after the write closes the settings screen on the first tap, with no
        // confirmation step.
        getActivity().finish();
    }

    @Override // WearableListView.ClickListener
    public void onTopEmptyRegionClick() {
    }

    @Override // WearableListView.OnScrollListener
    public void onScroll(int scroll) {
    }

    @Override // WearableListView.OnScrollListener
    public void onAbsoluteScrollChange(int scroll) {
        // Negating the absolute scroll and capping it at zero keeps the header at or above its
        // rest position. A scroll of 40 gives -40 and moves the header 40 up, while an overscroll
        // of -10 would give 10, which min clips to 0, so the header never drops below its place.
        float newTranslation = Math.min(-scroll, 0);
        mHeader.setTranslationY(newTranslation);
    }

    @Override // WearableListView.OnScrollListener
    public void onScrollStateChanged(int scrollState) {
    }

    @Override // WearableListView.OnScrollListener
    public void onCentralPositionChanged(int centralPosition) {
    }

    /**
     * The map carries only the "THEME" key; how the other keys are treated is up to
     * AnalogWatchFaceUtil.overwriteKeysInConfigDataMap.
     */
    private void updateConfigDataItem(final String color) {
        DataMap configKeysToOverwrite = new DataMap();
        configKeysToOverwrite.putString("THEME", color);
        AnalogWatchFaceUtil.overwriteKeysInConfigDataMap(mGoogleApiClient, configKeysToOverwrite);
    }

    /**
     * Keeps a typed reference to the ColorItem, so onClick and onBindViewHolder reach its label
     * and circle without findViewById.
     */
    private static class ThemeItemViewHolder extends WearableListView.ViewHolder {
        private final ColorItem mColorItem;
        public ThemeItemViewHolder(ColorItem colorItem) {
            super(colorItem);
            mColorItem = colorItem;
        }
    }


    /**
     * Holds the array by reference; the item count and the name for each position are read from it
     * on every bind.
     */
    private class ThemeListAdapter extends WearableListView.Adapter {
        private final String[] mColors;

        public ThemeListAdapter(String[] colors) {
            mColors = colors;
        }

        @Override
        public ThemeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every new holder gets a fresh ColorItem. The list reuses these holders, so all state
            // that depends on position must be set again in onBindViewHolder.
            return new ThemeItemViewHolder(new ColorItem(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(WearableListView.ViewHolder holder, int position) {
            ThemeItemViewHolder themeItemViewHolder = (ThemeItemViewHolder) holder;
            String colorName = mColors[position];
            themeItemViewHolder.mColorItem.setColor(colorName);

            // Fresh params on each bind replace any margin a recycled row carried from its
            // previous position.
            RecyclerView.LayoutParams layoutParams =
                    new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

            // Add margins to first and last item to make it possible for user to tap on them.
            int colorPickerItemMargin =
                    (int) getResources().getDimension(R.dimen.picker_item_margin);
            // With a single theme only this branch runs, so the row gets a top margin and no
            // bottom margin. With two themes, the first gets the top margin and the second the
            // bottom margin.
            if (position == 0) {
                layoutParams.setMargins(0, colorPickerItemMargin, 0, 0);
            } else if (position == mColors.length - 1) {
                layoutParams.setMargins(0, 0, 0, colorPickerItemMargin);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }

            themeItemViewHolder.itemView.setLayoutParams(layoutParams);
        }

        @Override
        public int getItemCount() {
            return mColors.length;
        }

    }

    /**
     * A row with a colored circle and a text label that reacts to its distance from the center of
     * the list. Centered rows show the full circle and an opaque label, while the others show a
     * circle at 0.75 of that radius and a half-transparent label.
     */
    private static class ColorItem extends LinearLayout
            implements WearableListView.OnCenterProximityListener {

        private static final float SHRINK_CIRCLE_RATIO = 0.75f;
        private static final int ANIMATION_DURATION_MS = 150;
        private static final float SHRINK_LABEL_ALPHA = 0.5f;
        private static final float EXPAND_LABEL_ALPHA = 1f;

        private final TextView mLabel;
        private final CircledImageView mColor;

        private final float mExpandCircleRadius;
        private final float mShrinkCircleRadius;
        private final ObjectAnimator mShrinkCircleAnimator;
        private final ObjectAnimator mShrinkLabelAnimator;
        private final AnimatorSet mShrinkAnimator;
        private final ObjectAnimator mExpandCircleAnimator;
        private final ObjectAnimator mExpandLabelAnimator;
        private final AnimatorSet mExpandAnimator;

        public ColorItem(Context context) {
            super(context);

            inflate(context, R.layout.theme_picker_item, this);

            mLabel = (TextView) findViewById(R.id.label);
            mColor = (CircledImageView) findViewById(R.id.color);

            // The expanded radius is whatever the inflated layout gives the circle; for a layout
            // radius of 40, the shrunk radius is 40 × 0.75 = 30.
            mExpandCircleRadius = mColor.getCircleRadius();
            mShrinkCircleRadius = mExpandCircleRadius * SHRINK_CIRCLE_RATIO;

            // "circleRadius" and "alpha" name the setter and getter pairs that ObjectAnimator
            // calls by reflection. The start values here are only defaults, since onCenterPosition
            // and onNonCenterPosition reset them before each run.
            mShrinkCircleAnimator = ObjectAnimator.ofFloat(mColor, "circleRadius",
                    mExpandCircleRadius, mShrinkCircleRadius);
            mShrinkLabelAnimator = ObjectAnimator.ofFloat(mLabel, "alpha",
                    EXPAND_LABEL_ALPHA, SHRINK_LABEL_ALPHA);
            // Both animators in each set run together for 150 ms, so radius and alpha change in
            // step.
            mShrinkAnimator = new AnimatorSet().setDuration(ANIMATION_DURATION_MS);
            mShrinkAnimator.playTogether(mShrinkCircleAnimator, mShrinkLabelAnimator);

            mExpandCircleAnimator = ObjectAnimator.ofFloat(mColor, "circleRadius",
                    mShrinkCircleRadius, mExpandCircleRadius);
            mExpandLabelAnimator = ObjectAnimator.ofFloat(mLabel, "alpha",
                    SHRINK_LABEL_ALPHA, EXPAND_LABEL_ALPHA);
            mExpandAnimator = new AnimatorSet().setDuration(ANIMATION_DURATION_MS);
            mExpandAnimator.playTogether(mExpandCircleAnimator, mExpandLabelAnimator);
        }

        @Override // WearableListView.OnCenterProximityListener
        public void onCenterPosition(boolean animate) {
            if (animate) {
                // Cancelling the opposite animation first keeps the two sets from changing the
                // same radius and alpha at once.
                mShrinkAnimator.cancel();
                // An expand that is already running is left alone, so repeated calls do not
                // restart it. Otherwise it starts from the current values, so a row stopped
                // mid-shrink at radius 34 and alpha 0.7 grows smoothly from there instead of
                // jumping.
                if (!mExpandAnimator.isRunning()) {
                    mExpandCircleAnimator.setFloatValues(mColor.getCircleRadius(),
                            mExpandCircleRadius);
                    mExpandLabelAnimator.setFloatValues(mLabel.getAlpha(), EXPAND_LABEL_ALPHA);
                    mExpandAnimator.start();
                }
            } else {
                // Without animation the final values are set directly, after cancelling, so a
                // running expand cannot overwrite them.
                mExpandAnimator.cancel();
                mColor.setCircleRadius(mExpandCircleRadius);
                mLabel.setAlpha(EXPAND_LABEL_ALPHA);
            }
        }

        @Override // WearableListView.OnCenterProximityListener
        public void onNonCenterPosition(boolean animate) {
            if (animate) {
                mExpandAnimator.cancel();
                // Mirrors onCenterPosition: the shrink starts from the current radius and alpha,
                // so a partly expanded row shrinks from where it stopped.
                if (!mShrinkAnimator.isRunning()) {
                    mShrinkCircleAnimator.setFloatValues(mColor.getCircleRadius(),
                            mShrinkCircleRadius);
                    mShrinkLabelAnimator.setFloatValues(mLabel.getAlpha(), SHRINK_LABEL_ALPHA);
                    mShrinkAnimator.start();
                }
            } else {
                mShrinkAnimator.cancel();
                mColor.setCircleRadius(mShrinkCircleRadius);
                mLabel.setAlpha(SHRINK_LABEL_ALPHA);
            }
        }

        /**
         * Matching ignores case, so "black" and "BLACK" both pick the black circle. Each listed
         * name gets its own circle color with the app_dial image, and any other name gets the
         * textlight color with the app_hide image.
         */
        private void setColor(String colorName) {
            mLabel.setText(colorName);
            if (colorName.equalsIgnoreCase("Black")){
                mColor.setCircleColor(getResources().getColor(R.color.black));
                mColor.setImageDrawable(getResources().getDrawable(R.drawable.app_dial));
            } else if (colorName.equalsIgnoreCase("Green")) {
                mColor.setCircleColor(getResources().getColor(R.color.green));
                mColor.setImageDrawable(getResources().getDrawable(R.drawable.app_dial));
            } else if (colorName.equalsIgnoreCase("Red")) {
                mColor.setCircleColor(getResources().getColor(R.color.red));
                mColor.setImageDrawable(getResources().getDrawable(R.drawable.app_dial));
            } else if (colorName.equalsIgnoreCase("Yellow")) {
                mColor.setCircleColor(getResources().getColor(R.color.gold));
                mColor.setImageDrawable(getResources().getDrawable(R.drawable.app_dial));
            } else if (colorName.equalsIgnoreCase("White")) {
                mColor.setCircleColor(getResources().getColor(R.color.semiwhite));
                mColor.setImageDrawable(getResources().getDrawable(R.drawable.app_dial));
            } else if (colorName.equalsIgnoreCase("Blue")) {
                mColor.setCircleColor(getResources().getColor(R.color.ripple_blue));
                mColor.setImageDrawable(getResources().getDrawable(R.drawable.app_dial));
            } else {
                mColor.setCircleColor(getResources().getColor(R.color.textlight));
                mColor.setImageDrawable(getResources().getDrawable(R.drawable.app_hide));
            }
        }

        /**
         * Returns the label text set by setColor, which is the theme name exactly as it appears in
         * the array; onClick stores this string.
         */
        private String getColor() {
            return mLabel.getText().toString();
        }
    }
}
