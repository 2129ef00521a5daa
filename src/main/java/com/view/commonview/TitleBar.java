/*
 * Builds a fixed-height bar from four child views that the constructor creates and the setters
 * style afterwards. Every child is pinned to the bar's bottom edge. When immersive mode adds the
 * status bar's height as top padding, onMeasure grows the bar by the same amount, so the content
 * stays in the lower 48dp. Right-side actions are views built from Action objects. Each view
 * carries its Action as a tag so it can be found again, and a tap is forwarded to
 * Action.performAction.
 */
package com.view.commonview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The screens' title bar: a left button (icon), a centred title, actions on the right and a
 * one-pixel divider at the bottom. Immersive mode pads the bar by the status bar's height.
 */
public class TitleBar extends RelativeLayout {

    /**
     * Height of the content row in dp. It is also the side of the square left button and the width
     * of the title's side margins.
     */
    private static final int DEFAULT_HEIGHT_DP = 48;

    private final ImageView mLeftView;
    private final TextView mTitleView;
    private final LinearLayout mRightLayout;
    private final View mDividerView;
    /**
     * Kept so that text actions added later get the colour last set by setActionTextColor.
     */
    private int mActionTextColor = Color.WHITE;
    /**
     * Read by onMeasure and set only through setImmersive, which also adjusts the top padding.
     */
    private boolean mImmersive;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int barHeight = dp(DEFAULT_HEIGHT_DP);

        mLeftView = new ImageView(context);
        mLeftView.setScaleType(ImageView.ScaleType.CENTER);
        // Hidden until setLeftImageResource supplies an icon.
        mLeftView.setVisibility(GONE);
        LayoutParams leftParams = new LayoutParams(barHeight, barHeight);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mLeftView, leftParams);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        titleParams.addRule(CENTER_HORIZONTAL);
        titleParams.addRule(ALIGN_PARENT_BOTTOM);
        // Equal margins on both sides keep the title centred while reserving the width of the left
        // button; a long title is cut with an ellipsis before it reaches them.
        titleParams.leftMargin = barHeight;
        titleParams.rightMargin = barHeight;
        addView(mTitleView, titleParams);

        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(LinearLayout.HORIZONTAL);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mRightLayout, rightParams);

        mDividerView = new View(context);
        mDividerView.setBackgroundColor(Color.TRANSPARENT);
        // One pixel, not one dp, and transparent until setDividerColor is called.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mDividerView, dividerParams);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private int statusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name; if nothing is found the id
        // is 0 and the height is taken as 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /** The bar is 48dp high, plus the status bar's height when immersive. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced with an exact one: at density 3 the bar is 144px,
        // and in immersive mode with a 72px status bar it becomes 216px.
        int height = dp(DEFAULT_HEIGHT_DP) + (mImmersive ? statusBarHeight() : 0);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /** Leaves room for the status bar above the bar, for screens drawn under it. */
    public void setImmersive(boolean immersive) {
        mImmersive = immersive;
        // The top padding is overwritten, so any top padding set elsewhere is lost, and turning
        // immersive off sets it to 0. requestLayout is needed because the measured height depends
        // on the flag.
        setPadding(getPaddingLeft(), immersive ? statusBarHeight() : 0, getPaddingRight(), getPaddingBottom());
        requestLayout();
    }

    public boolean isImmersive() {
        return mImmersive;
    }

    public void setLeftImageResource(int resId) {
        mLeftView.setImageResource(resId);
        mLeftView.setVisibility(VISIBLE);
    }

    public void setLeftClickListener(OnClickListener listener) {
        mLeftView.setOnClickListener(listener);
    }

    public void setLeftVisible(boolean visible) {
        mLeftView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setTitle(int resId) {
        mTitleView.setText(resId);
    }

    public void setTitleColor(int color) {
        mTitleView.setTextColor(color);
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public void setDividerColor(int color) {
        mDividerView.setBackgroundColor(color);
    }

    public void setActionTextColor(int color) {
        mActionTextColor = color;
        // Only existing text actions are recoloured; image actions are skipped.
        for (int i = 0; i < mRightLayout.getChildCount(); i++) {
            View child = mRightLayout.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
    }

    /** Adds an action on the right; a tap calls its {@link Action#performAction(View)}. */
    public View addAction(final Action action) {
        View view;
        // A non-zero drawable wins, so an Action that gives both a drawable and text is shown as
        // an image only.
        if (action.getDrawable() != 0) {
            ImageView img = new ImageView(getContext());
            img.setImageResource(action.getDrawable());
            img.setScaleType(ImageView.ScaleType.CENTER);
            view = img;
        } else {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(action.getText());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setTextColor(mActionTextColor);
            view = text;
        }
        int padding = dp(12);
        view.setPadding(padding, 0, padding, 0);
        // The tag lets getViewByAction find this view again.
        view.setTag(action);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        // The view fills the action row's height, so the whole strip is the tap target.
        mRightLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void removeAllActions() {
        // The stored action text colour is kept for actions added afterwards.
        mRightLayout.removeAllViews();
    }

    public int getActionCount() {
        return mRightLayout.getChildCount();
    }

    public View getViewByAction(Action action) {
        // Searches this bar and its children for a view whose tag equals the action; returns null
        // when the action was never added or has been removed.
        return findViewWithTag(action);
    }

    /** Something the bar shows on its right: a text or an image, and what a tap does. */
    public interface Action {
        String getText();

        int getDrawable();

        void performAction(View view);
    }

    public static abstract class ImageAction implements Action {
        private final int mDrawable;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }

        @Override
        public int getDrawable() {
            return mDrawable;
        }

        @Override
        public String getText() {
            // Null text pairs with the drawable, which addAction shows when it is non-zero.
            return null;
        }
    }

    public static abstract class TextAction implements Action {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        @Override
        public int getDrawable() {
            // Zero makes addAction build a text view that shows mText.
            return 0;
        }

        @Override
        public String getText() {
            return mText;
        }
    }
}
