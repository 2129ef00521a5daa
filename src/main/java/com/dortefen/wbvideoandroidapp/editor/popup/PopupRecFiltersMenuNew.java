/*
 * Builds and drives a filter-picking overlay for the video editor: four horizontal filter lists
 * (people, landscape, food, other) are paged under tabs, a no-filter button clears the choice, and
 * a seek bar with a reset button tunes the strength of the chosen filter. The pages and their
 * adapters are built on the first open only. Each list's selection listener records the chosen
 * type and index, asks the presenter to apply the filter, and then calls useFilter to clear any
 * highlight left in another list. mType, mFilterIndex, mLastType and mLastFilterIndex are the
 * shared state read by the tab, seek bar, reset and cancel paths. Touches outside the click layout
 * and the back key close the overlay, and closing posts an event on the default EventBus.
 */
package com.dortefen.wbvideoandroidapp.editor.popup;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dortefen.wbvideoandroidapp.commonbussiness.filter.adapter.EffectViewPagerAdapter;
import com.dortefen.wbvideoandroidapp.commonbussiness.filter.adapter.FilterAdapter;
import com.dortefen.wbvideoandroidapp.commonbussiness.filter.register.RecFiltersRegister;
import com.dortefen.wbvideoandroidapp.editor.EditorVideoPresenterEx;
import com.dortefen.wbvideoandroidapp.editor.R;
import com.dortefen.wbvideoandroidapp.editor.popup.event.OverlayerCloseEvent;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own listener for clicks, overlay touches, tab changes and seek bar changes, so all
 * of these callbacks read and write the same fields on the main thread.
 */
public class PopupRecFiltersMenuNew extends BaseOverlayerComponent implements View.OnClickListener, View.OnTouchListener, TabLayout.OnTabSelectedListener,
        SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "PopupRecFiltersMenuNew";
    private final Context mAppContext;
    /**
     * Main-looper handler whose queued callbacks and messages are all removed in onClose.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Obtained once per overlay through getInstance with the given context; every filter change,
     * strength update and reset goes through it.
     */
    private EditorVideoPresenterEx mEditorVideoPresenterEx;
    /**
     * Pages and tab titles are filled in parallel by the four add methods, so the view at index i
     * gets title i; this order makes tab 3 the other page.
     */
    private List<View> mEffectViewLists;
    private List<String> mEffectTitleLists;
    /**
     * Area counted as inside the overlay; a touch on the root view that falls outside its hit
     * rectangle closes the overlay.
     */
    private LinearLayout layout_2;

    private ViewPager mEffectViewPager;
    private TabLayout mEffectTabLayout;

    private Button mNo_Filter_Button; // 无滤镜
    private View mSeekLayout; // 滤镜下的SeekBar视图
    private SeekBar mSeekBarFilterLevel; // 滤镜强度
    private View mBtnReset;

    private RecyclerView mPersonFilterRecyclerView; // 人像滤镜View
    private LinearLayoutManager mPersonFilterLayoutManager;
    private FilterAdapter mPeopleFilterAdapter; // 人像滤镜Adapter

    private RecyclerView mLandscapeFilterRecyclerView; // 风景滤镜View
    private LinearLayoutManager mLandscapeFilterLayoutManager;
    private FilterAdapter mLandscapeFilterAdapter; // 风景滤镜Adapter

    private RecyclerView mFoodFilterRecyclerView; // 美食滤镜View
    private LinearLayoutManager mFoodFilterLayoutManager;
    private FilterAdapter mFoodFilterAdapter; // 美食滤镜Adapter

    private RecyclerView mOtherFilterRecyclerView; // 其他滤镜View
    private LinearLayoutManager mOtherFilterLayoutManager;
    private FilterAdapter mOtherFilterAdapter; // 其他滤镜Adapter


    // 默认值-无滤镜
    private static final int NO_FILTER = -1;

    // 人像滤镜
    private static final int PEOPLE_FILTER = 0;

    // 风景滤镜
    private static final int LANDSCAPE_FILTER = 1;

    // 美食滤镜
    private static final int FOOD_FILTER = 2;

    // 其他滤镜
    private static final int OTHER_FILTER = 3;

    private int mFilterIndex = -1; // 所有滤镜索引
    /**
     * Set at the end of useFilter and in cancelFilter, so a selection listener reads it as the row
     * highlighted before this pick and refreshes that row.
     */
    private int mLastFilterIndex = -1; // 所有滤镜最后一次选择的索引
    private int mType = -1; // 滤镜索引对应类型:人像滤镜0,风景滤镜1,美食滤镜2,普通滤镜3,默认无滤镜(-1)
    /**
     * Holds the type from before the latest pick or cancel; useFilter and cancelFilter use it to
     * find which adapter still shows a highlight.
     */
    private int mLastType = -1; // 滤镜索引对应类型:人像滤镜0,风景滤镜1,美食滤镜2,普通滤镜3,默认无滤镜(-1)
    /**
     * Cleared by the first initFilterView run, so the pages and adapters are built only once per
     * instance.
     */
    private boolean isFirstOpen = true;

    private final LayoutInflater mInflater;

    /**
     * Keeps the application context for adapters, layout managers and resources, while the
     * inflater comes from the context as given.
     */
    public PopupRecFiltersMenuNew(Context context) {
        super(context, R.layout.overlayer_menu_filter_editor_new);
        mAppContext = context.getApplicationContext();
        mEditorVideoPresenterEx = EditorVideoPresenterEx.getInstance(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected void initView(final View view) {
        // Stretches the root to full width and lets its height follow its content.
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The root hands every touch to onTouch, which decides whether to close.
        view.setOnTouchListener(this);

        layout_2 = view.findViewById(R.id.editor_click_layout);

        mEffectViewLists = new ArrayList<View>();
        mEffectTitleLists = new ArrayList<String>();
        mEffectViewPager = (ViewPager) view.findViewById(R.id.vp_effect);
        mEffectTabLayout = (TabLayout) view.findViewById(R.id.tl_effect_type);

        mNo_Filter_Button = view.findViewById(R.id.button_nofilter);
        mNo_Filter_Button.setOnClickListener(this);

        mSeekLayout = view.findViewById(R.id.layout_filter_seek);
        mSeekBarFilterLevel = view.findViewById(R.id.sb_filter_level_seek);
        mSeekBarFilterLevel.setOnSeekBarChangeListener(this);
        mBtnReset = view.findViewById(R.id.btn_filter_reset);
        mBtnReset.setOnClickListener(this);
    }

    /**
     * Drops anything still queued on the main handler, then tells subscribers of the default
     * EventBus which overlay closed by passing this class.
     */
    @Override
    public void onClose(Object data) {
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().post(new OverlayerCloseEvent(PopupRecFiltersMenuNew.class));
    }

    @Override
    public void onOpen(Object data) {
        initFilterView();
    }

    /**
     * Back always closes the overlay and returns true, so the key goes no further.
     */
    @Override
    public boolean onBackPressed() {
        closeOverlayer();
        return true;
    }


    /**
     * 初始化滤镜列表(仅首次打开时)
     */
    public void initFilterView() {
        // Without a context no page is built.
        if (mAppContext == null) {
            return;
        }

        // Later opens return here and keep the existing pages, adapters and selection state.
        if (isFirstOpen) {
            isFirstOpen = false;
        } else {
            return;
        }
        addPeopleFilterView();
        addLandscapeFilterView();
        addFoodFilterView();
        addOtherFilterView();

        // The adapter is set only after all four pages are added, because the page and title lists
        // are handed over as they stand at this point.
        mEffectViewPager.setAdapter(new EffectViewPagerAdapter(mEffectViewLists, mEffectTitleLists));
        // Tabs are generated from the pager's titles, and this object is then registered for tab
        // changes.
        mEffectTabLayout.setupWithViewPager(mEffectViewPager);
        mEffectTabLayout.setOnTabSelectedListener(this);
    }

    /**
     * 添加人像滤镜视图
     */
    public void addPeopleFilterView() {
        // Inflated with no parent; the pager adapter attaches it later.
        View peopleFilterView = mInflater.inflate(R.layout.view_preview_people_filter, null);
        mPersonFilterRecyclerView = peopleFilterView.findViewById(R.id.preview_people_list);
        mPersonFilterLayoutManager = new LinearLayoutManager(mAppContext);
        mPersonFilterLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPersonFilterRecyclerView.setLayoutManager(mPersonFilterLayoutManager);

        mPeopleFilterAdapter = new FilterAdapter(mAppContext, R.mipmap.rec_filter_default_icon);
        mPeopleFilterAdapter.setDate(RecFiltersRegister.getAvailablePeopleFilters(mAppContext));
        mPeopleFilterAdapter.setFilterSelectedListener(new FilterAdapter.OnFilterSelectedListener() {
            @Override
            public void onFilterSelected(final int pos, final String id) {
                // The pick is recorded first so that useFilter can compare mLastType with mType.
                // Any exception from the register, the presenter or the float parse is only
                // logged, and fields already updated stay as they are.
                try {
                    mLastType = mType;
                    mType = PEOPLE_FILTER;
                    mFilterIndex = pos;
                    String peopleFilterJsonFilePath = RecFiltersRegister.getCertainPeopleFilterPath(pos);
                    mEditorVideoPresenterEx.doChangePeopleFilterJson(peopleFilterJsonFilePath,RecFiltersRegister.getAvailablePeopleFiltersName(mFilterIndex));

                    String defValueStr = mEditorVideoPresenterEx.getFilterFeatureValue(RecFiltersRegister.getAvailablePeopleFiltersName(mFilterIndex));
                    // The presenter returns the starting strength as a fraction string, which is
                    // scaled by the seek bar max: "0.8" with a max of 100 gives progress 80. When
                    // the progress changes, setProgress fires onProgressChanged, which sends the
                    // value back to the presenter.
                    float defValue = Float.parseFloat(defValueStr) * mSeekBarFilterLevel.getMax();
                    mSeekBarFilterLevel.setProgress((int)defValue);
                    mSeekLayout.setVisibility(View.VISIBLE);

                    // Highlights the new row and refreshes both it and mLastFilterIndex. The old
                    // index belongs to the previous pick even when that pick was in another list;
                    // useFilter clears that other list afterwards.
                    mPeopleFilterAdapter.setSelected(mFilterIndex);
                    mPeopleFilterAdapter.notifyItemChanged(mFilterIndex);
                    mPeopleFilterAdapter.notifyItemChanged(mLastFilterIndex);
                    useFilter();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG,"doChangeFilterJson:切换滤镜失败-普通滤镜" + e.getMessage() );
                }
            }

        });
        mPersonFilterRecyclerView.setAdapter(mPeopleFilterAdapter);
        mEffectViewLists.add(peopleFilterView);
        mEffectTitleLists.add("人像");
    }

    /**
     * 添加风景滤镜视图
     */
    public void addLandscapeFilterView() {
        View landscapeFilterView = mInflater.inflate(R.layout.view_preview_landscape_filter, null);
        mLandscapeFilterRecyclerView = landscapeFilterView.findViewById(R.id.preview_landscape_list);
        mLandscapeFilterLayoutManager = new LinearLayoutManager(mAppContext);
        mLandscapeFilterLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLandscapeFilterRecyclerView.setLayoutManager(mLandscapeFilterLayoutManager);

        mLandscapeFilterAdapter = new FilterAdapter(mAppContext, R.mipmap.landscape);
        mLandscapeFilterAdapter.setDate(RecFiltersRegister.getAvailableLandscapeFilters(mAppContext));
        mLandscapeFilterAdapter.setFilterSelectedListener(new FilterAdapter.OnFilterSelectedListener() {
            @Override
            public void onFilterSelected(final int pos, final String id) {
                try {
                    mLastType = mType;
                    mType = LANDSCAPE_FILTER;
                    mFilterIndex = pos;
                    String landscapeFilterJsonFilePath = RecFiltersRegister.getCertainLandscapeFilterPath(pos);
                    // Landscape filters are applied through the same presenter call as people
                    // filters, passing the landscape path and name.
                    mEditorVideoPresenterEx.doChangePeopleFilterJson(landscapeFilterJsonFilePath,RecFiltersRegister.getAvailableLandscapeFiltersName(mFilterIndex));

                    String defValueStr = mEditorVideoPresenterEx.getFilterFeatureValue(RecFiltersRegister.getAvailableLandscapeFiltersName(mFilterIndex));
                    float defValue = Float.parseFloat(defValueStr) * mSeekBarFilterLevel.getMax();
                    mSeekBarFilterLevel.setProgress((int)defValue);
                    mSeekLayout.setVisibility(View.VISIBLE);

                    mLandscapeFilterAdapter.setSelected(mFilterIndex);
                    mLandscapeFilterAdapter.notifyItemChanged(mFilterIndex);
                    mLandscapeFilterAdapter.notifyItemChanged(mLastFilterIndex);
                    useFilter();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG,"doChangeFilterJson:切换滤镜失败-风景滤镜");
                }
            }

        });
        mLandscapeFilterRecyclerView.setAdapter(mLandscapeFilterAdapter);
        mEffectViewLists.add(landscapeFilterView);
        mEffectTitleLists.add("风景");
    }

    /**
     * 添加美食滤镜视图
     */
    public void addFoodFilterView() {
        View foodFilterView = mInflater.inflate(R.layout.view_preview_food_filter, null);
        mFoodFilterRecyclerView = foodFilterView.findViewById(R.id.preview_food_list);
        mFoodFilterLayoutManager = new LinearLayoutManager(mAppContext);
        mFoodFilterLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFoodFilterRecyclerView.setLayoutManager(mFoodFilterLayoutManager);

        mFoodFilterAdapter = new FilterAdapter(mAppContext, R.mipmap.food);
        mFoodFilterAdapter.setDate(RecFiltersRegister.getAvailableFoodFilters(mAppContext));
        mFoodFilterAdapter.setFilterSelectedListener(new FilterAdapter.OnFilterSelectedListener() {
            @Override
            public void onFilterSelected(final int pos, final String id) {
                try {
                    mLastType = mType;
                    mType = FOOD_FILTER;
                    mFilterIndex = pos;
                    String foodFilterJsonFilePath = RecFiltersRegister.getCertainFoodFilterPath(pos);
                    // Food filters also use this presenter call, with the food path and name.
                    mEditorVideoPresenterEx.doChangePeopleFilterJson(foodFilterJsonFilePath,RecFiltersRegister.getAvailableFoodFiltersName(mFilterIndex));

                    String defValueStr = mEditorVideoPresenterEx.getFilterFeatureValue(RecFiltersRegister.getAvailableFoodFiltersName(mFilterIndex));
                    float defValue = Float.parseFloat(defValueStr) * mSeekBarFilterLevel.getMax();
                    mSeekBarFilterLevel.setProgress((int)defValue);
                    mSeekLayout.setVisibility(View.VISIBLE);

                    mFoodFilterAdapter.setSelected(mFilterIndex);
                    mFoodFilterAdapter.notifyItemChanged(mFilterIndex);
                    mFoodFilterAdapter.notifyItemChanged(mLastFilterIndex);
                    useFilter();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG,"doChangeFilterJson:切换滤镜失败-食物滤镜");
                }
            }

        });
        mFoodFilterRecyclerView.setAdapter(mFoodFilterAdapter);
        mEffectViewLists.add(foodFilterView);
        mEffectTitleLists.add("美食");
    }

    /**
     * 添加其他滤镜视图
     */
    public void addOtherFilterView() {
        View otherFilterView = mInflater.inflate(R.layout.view_preview_other_filter, null);
        mOtherFilterRecyclerView = otherFilterView.findViewById(R.id.preview_other_list);
        mOtherFilterLayoutManager = new LinearLayoutManager(mAppContext);
        mOtherFilterLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mOtherFilterRecyclerView.setLayoutManager(mOtherFilterLayoutManager);

        mOtherFilterAdapter = new FilterAdapter(mAppContext, R.mipmap.other);
        mOtherFilterAdapter.setDate(RecFiltersRegister.getAvailableFilters(mAppContext));
        mOtherFilterAdapter.setFilterSelectedListener(new FilterAdapter.OnFilterSelectedListener() {
            @Override
            public void onFilterSelected(final int pos, final String id) {
                try {
                    mLastType = mType;
                    mType = OTHER_FILTER;
                    mFilterIndex = pos;

                    // Here the adapter is refreshed before the presenter call, so the highlight
                    // moves even if applying the filter throws.
                    mOtherFilterAdapter.setSelected(mFilterIndex);
                    mOtherFilterAdapter.notifyItemChanged(mFilterIndex);
                    mOtherFilterAdapter.notifyItemChanged(mLastFilterIndex);

                    // Other filters are applied by index alone. The strength row is hidden because
                    // updateFilterFeature resolves a name only for the people, landscape and food
                    // types.
                    mEditorVideoPresenterEx.doChangeOtherFilterJson(mFilterIndex);
                    mSeekLayout.setVisibility(View.INVISIBLE);
                    useFilter();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG,"doChangeFilterJson:切换滤镜失败-普通滤镜");
                }
            }

        });
        mOtherFilterRecyclerView.setAdapter(mOtherFilterAdapter);
        mEffectViewLists.add(otherFilterView);
        mEffectTitleLists.add("其他");
    }

    /**
     * Every touch action, including moves and releases, is tested against the click layout's
     * rectangle, and a touch outside it closes the overlay. True is returned either way, so no
     * touch passes to the views behind.
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        //触摸在GridView外时关闭
        if (!isInGridView(ev)) {
            closeOverlayer();
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // Reports the click to the Wmda agent before handling it; clicks from any other view do
        // nothing more.
        WmdaAgent.onViewClick(view);
        int id = view.getId();
        if (id == R.id.button_nofilter) { // 无滤镜
            cancelFilter();
        } else if (id == R.id.btn_filter_reset) {
            doResetFilter();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is always divided by 100, whatever the seek bar max is: progress 45 sends
        // "0.45". This runs for user drags and also for setProgress calls made by the selection
        // listeners and by reset.
        float val = (float)progress * 1.0f / 100;
        updateFilterFeature(val);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Restores the unchecked no-filter icon and the accent tab colors that cancelFilter replaced,
     * even while no filter is active.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        mNo_Filter_Button.setBackgroundResource(R.mipmap.no_filter);
        mEffectTabLayout.setSelectedTabIndicatorColor(mAppContext.getResources().getColor(R.color.colorAccent));
        mEffectTabLayout.setTabTextColors(mAppContext.getResources().getColor(R.color.wbvideoapp_colorWrite), mAppContext.getResources().getColor(R.color.colorAccent));

        // Tabs 0 to 2 bring the seek bar back, and only when a people, landscape or food filter is
        // active.
        if (tab.getPosition() != 3) { //人像/美食/风景滤镜
            //更新滤镜UI
            if (mType == PEOPLE_FILTER || mType == FOOD_FILTER || mType == LANDSCAPE_FILTER) mSeekLayout.setVisibility(View.VISIBLE);
        }

        // Position 3 is the other page, whose filters have no strength control.
        if (tab.getPosition() == 3) { //其他滤镜
            //不显示滤镜UI
            mSeekLayout.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Leaving the other tab also hides the seek row. TabLayout then calls onTabSelected for the
     * new tab, which shows the row again when the active type has a strength.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getPosition() == 3) { //其他滤镜
            //不显示滤镜UI
            mSeekLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Re-tapping the current tab only restores the normal no-filter icon and tab colors.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        mNo_Filter_Button.setBackgroundResource(R.mipmap.no_filter);
        mEffectTabLayout.setSelectedTabIndicatorColor(mAppContext.getResources().getColor(R.color.colorAccent));
        mEffectTabLayout.setTabTextColors(mAppContext.getResources().getColor(R.color.wbvideoapp_colorWrite), mAppContext.getResources().getColor(R.color.colorAccent));
    }

    /**
     * Resolves the active filter name from mType and mFilterIndex; only the people, landscape and
     * food types look a name up in the register.
     */
    private void updateFilterFeature(float val) {
        if (mEditorVideoPresenterEx != null) {
            String filterName = "";
            if (mType == PEOPLE_FILTER) {
                filterName = RecFiltersRegister.getAvailablePeopleFiltersName(mFilterIndex);
            } else if (LANDSCAPE_FILTER == mType) {
                filterName = RecFiltersRegister.getAvailableLandscapeFiltersName(mFilterIndex);
            } else if (FOOD_FILTER == mType) {
                filterName = RecFiltersRegister.getAvailableFoodFiltersName(mFilterIndex);
            }
            mEditorVideoPresenterEx.updateFilterFeature(filterName, val + "");
        }
    }

    /**
     * Passes null as the value and parses the returned string as a fraction scaled onto the seek
     * bar. With a max of 100, "0.6" gives progress 60, and the resulting onProgressChanged sends
     * 0.6 back to the presenter.
     */
    private void doResetFilter() {
        if (mEditorVideoPresenterEx != null) {
            String filterName = "";
            if (mType == PEOPLE_FILTER) {
                filterName = RecFiltersRegister.getAvailablePeopleFiltersName(mFilterIndex);
            } else if (LANDSCAPE_FILTER == mType) {
                filterName = RecFiltersRegister.getAvailableLandscapeFiltersName(mFilterIndex);
            } else if (FOOD_FILTER == mType) {
                filterName = RecFiltersRegister.getAvailableFoodFiltersName(mFilterIndex);
            }
            String defValueStr = mEditorVideoPresenterEx.updateFilterFeature(filterName, null);
            int defValue = (int) (Float.parseFloat(defValueStr) * mSeekBarFilterLevel.getMax());
            mSeekBarFilterLevel.setProgress(defValue);
        }
    }

    /**
     * Moves the current pick into the last fields and sets the index and type to -1, so the next
     * useFilter sees a start from no filter.
     */
    public void cancelFilter() {
        mLastFilterIndex = mFilterIndex;
        mFilterIndex = -1; // 没有滤镜
        mLastType = mType;
        mType = -1;
        mSeekLayout.setVisibility(View.INVISIBLE);

        // Only the adapter of the type just left loses its highlight; with no previous pick, no
        // adapter is touched.
        if (mLastType == PEOPLE_FILTER) {
            mPeopleFilterAdapter.setSelected(-1);
            mPeopleFilterAdapter.notifyItemChanged(mLastFilterIndex);
        } else if (mLastType == LANDSCAPE_FILTER) {
            mLandscapeFilterAdapter.setSelected(-1);
            mLandscapeFilterAdapter.notifyItemChanged(mLastFilterIndex);
        } else if (mLastType == FOOD_FILTER) {
            mFoodFilterAdapter.setSelected(-1);
            mFoodFilterAdapter.notifyItemChanged(mLastFilterIndex);
        } else if (mLastType == OTHER_FILTER) {
            mOtherFilterAdapter.setSelected(-1);
            mOtherFilterAdapter.notifyItemChanged(mLastFilterIndex);
        }

        mNo_Filter_Button.setBackgroundResource(R.mipmap.no_filter_check);

        try {
            // Applies index -1 through the other-filter call; a failure is only logged.
            mEditorVideoPresenterEx.doChangeOtherFilterJson(mFilterIndex);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,"doChangeFilterJson:切换滤镜失败-普通滤镜");
        }

        // Switches the indicator to color_lucency and uses the same color for both text states, so
        // selected and unselected tabs look alike.
        mEffectTabLayout.setSelectedTabIndicatorColor(mAppContext.getResources().getColor(R.color.color_lucency));
        mEffectTabLayout.setTabTextColors(mAppContext.getResources().getColor(R.color.wbvideoapp_colorWrite), mAppContext.getResources().getColor(R.color.wbvideoapp_colorWrite));
    }

    /**
     * Called at the end of each selection listener, after mLastType and mType are set. Example:
     * people row 3 is active and food row 1 is tapped. The food listener refreshes food row 3,
     * then here mLastType 0 differs from mType 2, so the people adapter drops its highlight and
     * refreshes row 3, and mLastFilterIndex becomes 1.
     */
    public void useFilter() {
        if (mLastType != mType) {
            if (mLastType == PEOPLE_FILTER) {
                mPeopleFilterAdapter.setSelected(-1);
                mPeopleFilterAdapter.notifyItemChanged(mLastFilterIndex);
            } else if (mLastType == LANDSCAPE_FILTER) {
                mLandscapeFilterAdapter.setSelected(-1);
                mLandscapeFilterAdapter.notifyItemChanged(mLastFilterIndex);
            } else if (mLastType == FOOD_FILTER) {
                mFoodFilterAdapter.setSelected(-1);
                mFoodFilterAdapter.notifyItemChanged(mLastFilterIndex);
            } else if (mLastType == OTHER_FILTER) {
                mOtherFilterAdapter.setSelected(-1);
                mOtherFilterAdapter.notifyItemChanged(mLastFilterIndex);
            }
        }
        // mLastType is -1 on the first pick or after a cancel. In that case the no-filter button
        // and tab colors are restored and the tab for the new type is selected, which runs the tab
        // listener and may show the seek row.
        if (mLastType == -1) {
            mNo_Filter_Button.setBackgroundResource(R.mipmap.no_filter);
            mEffectTabLayout.setSelectedTabIndicatorColor(mAppContext.getResources().getColor(R.color.colorAccent));
            mEffectTabLayout.setTabTextColors(mAppContext.getResources().getColor(R.color.wbvideoapp_colorWrite), mAppContext.getResources().getColor(R.color.colorAccent));
            if (mType == PEOPLE_FILTER) {
                mEffectTabLayout.getTabAt(0).select();
            } else if (mType == LANDSCAPE_FILTER) {
                mEffectTabLayout.getTabAt(1).select();
            } else if (mType == FOOD_FILTER) {
                mEffectTabLayout.getTabAt(2).select();
            } else if (mType == OTHER_FILTER) {
                mEffectTabLayout.getTabAt(3).select();
            }
        }
        // Stored even when the type is unchanged, so the next pick in the same list refreshes this
        // row.
        mLastFilterIndex = mFilterIndex;
    }

    /**
     * 触摸在x/y轴像素位置
     */
    private boolean isInGridView(MotionEvent ev) {
        // getHitRect gives the layout's bounds in its parent's coordinates; they are compared with
        // the event's coordinates relative to the touched root view.
        Rect rect = new Rect();
        layout_2.getHitRect(rect);
        return rect.contains((int) ev.getX(), (int) ev.getY());
    }

    /**
     * Reports -1 to the base component as the animation type.
     */
    @Override
    public int getAnimationType() {
        return -1;
    }
}
