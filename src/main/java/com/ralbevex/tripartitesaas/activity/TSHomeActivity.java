/*
 * Builds the tripartite home screen from one server response and keeps its backlog card current.
 * onCreate sets up the list and adapter, registers with the default EventBus and only then calls
 * requestHome. requestHome reads the response's data.cardList, turns each card's data into the
 * bean class that KINDS names for its type, and hands the list to the adapter in server order.
 * TSDBLoadMoreEventAction events posted while the activity is registered arrive on the main thread
 * in onEvent. onEvent fetches one tab's page and replaces or extends the backlog card's data
 * before redrawing that row. onDestroy unregisters, so no later event reaches this activity.
 */
package com.ralbevex.tripartitesaas.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commonhttp.callback.JsonCallback;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.okhttputils.OkHttpUtils;
import com.ralbevex.tripartitesaas.R;
import com.ralbevex.tripartitesaas.adapter.TSHomeAdapter;
import com.ralbevex.tripartitesaas.bean.TSShopOwnerTypeBean;
import com.ralbevex.tripartitesaas.bean.home.TSBDStatisticsCardItemsBean;
import com.ralbevex.tripartitesaas.bean.home.TSBDTodoOrderCardTodoListBean;
import com.ralbevex.tripartitesaas.bean.home.TSOrderRemindCardItemsBean;
import com.ralbevex.tripartitesaas.bean.home.TSSMManagerCardListBean;
import com.ralbevex.tripartitesaas.bean.home.TSSMStatisticsCardItemsBean;
import com.ralbevex.tripartitesaas.utils.TSDBLoadMoreEventAction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Tripartite SaaS home: the cards of the signed-in role (shop owner: statistics, order reminders,
 * backlog tabs; salesman: statistics and the manager's data) in server order. Choosing a backlog
 * tab loads its first page again.
 */
public class TSHomeActivity extends AppCompatActivity {

    static final String URL_HOME = "https://merchant-app.example/api/v1/sjapp/tripartite/home";
    static final String URL_TODO_ORDER = "https://merchant-app.example/api/v1/sjapp/tripartite/todoOrderList";

    /**
     * Card type to the Gson bean class of its data; a card whose type has no entry here is dropped
     * from the home list.
     */
    private static final Map<String, Class<?>> KINDS = new HashMap<>();

    static {
        KINDS.put(TSHomeAdapter.BD_STATISTICS, TSBDStatisticsCardItemsBean.class);
        KINDS.put(TSHomeAdapter.BD_TODO_ORDER, TSBDTodoOrderCardTodoListBean.class);
        KINDS.put(TSHomeAdapter.ORDER_REMIND, TSOrderRemindCardItemsBean.class);
        KINDS.put(TSHomeAdapter.SM_STATISTICS, TSSMStatisticsCardItemsBean.class);
        KINDS.put(TSHomeAdapter.SM_MANAGER, TSSMManagerCardListBean.class);
    }

    private final Gson mGson = new Gson();
    private TSHomeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_activity_home);
        RecyclerView list = findViewById(R.id.rv_ts_home);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TSHomeAdapter(this);
        list.setAdapter(mAdapter);
        // Registered before the first request, so TSDBLoadMoreEventAction events posted from now
        // on reach onEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        requestHome();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void requestHome() {
        OkHttpUtils.get(URL_HOME).execute(new JsonCallback<String>() {
            @Override
            public void onResponse(boolean isFromCache, String body, Request request, Response response) {
                // A response without data, or whose data has no cardList, leaves the cards shown
                // so far untouched.
                JsonObject data = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
                if (data == null || !data.has("cardList")) {
                    return;
                }
                List<TSShopOwnerTypeBean> cards = new ArrayList<>();
                for (JsonElement element : (JsonArray) data.get("cardList")) {
                    JsonObject card = element.getAsJsonObject();
                    // A card with no type gets null, which KINDS holds no key for, so it is
                    // skipped just like an unknown type.
                    String type = card.has("type") ? card.get("type").getAsString() : null;
                    // Cards of a kind this version does not know, or without data, are left out.
                    if (KINDS.containsKey(type) && card.has("data")) {
                        // Gson fills a new instance of the mapped class from the card's data; e.g.
                        // type BD_TODO_ORDER yields a TSBDTodoOrderCardTodoListBean, the type
                        // onEvent later casts the card's data back to.
                        cards.add(new TSShopOwnerTypeBean(type, mGson.fromJson(card.get("data"), KINDS.get(type))));
                    }
                }
                // Each response replaces the adapter's whole card list rather than adding to it.
                mAdapter.setData(cards);
            }
        });
    }

    /**
     * A backlog tab was chosen: its first page is asked for again and replaces the card; a later
     * page adds its orders to those that the tab shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final TSDBLoadMoreEventAction event) {
        // The chosen tab and page go as query parameters; the callback keeps the event to read the
        // same tab and page back.
        OkHttpUtils.get(URL_TODO_ORDER)
                .params("tabIndex", String.valueOf(event.getIndex()))
                .params("page", event.getPage())
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onResponse(boolean isFromCache, String body, Request request, Response response) {
                        JsonObject data = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
                        if (data == null) {
                            return;
                        }
                        TSBDTodoOrderCardTodoListBean backlog = mGson.fromJson(data, TSBDTodoOrderCardTodoListBean.class);
                        // A response with no tab list, or with too few tabs for the chosen index
                        // (e.g. two tabs for index 2), changes nothing, so the get(index) calls
                        // below stay in range of the response.
                        if (backlog.getBDTodoOrderCardTodoList() == null || backlog.getBDTodoOrderCardTodoList().size() <= event.getIndex()) {
                            return;
                        }
                        List<TSShopOwnerTypeBean> cards = mAdapter.getData();
                        // Every backlog card in the list is updated, not only the first, and each
                        // row is redrawn with the REFRESH payload so the adapter can rebind it in
                        // part.
                        for (int i = 0; i < cards.size(); i++) {
                            if (TSHomeAdapter.BD_TODO_ORDER.equals(cards.get(i).getType())) {
                                List<TSBDTodoOrderCardTodoListBean.BDTodoOrderCardTodoListDTO.DataDTO> more =
                                        backlog.getBDTodoOrderCardTodoList().get(event.getIndex()).getData();
                                // Page "0" swaps in the whole new backlog, all tabs included. A
                                // later page, e.g. index 1 page "2", appends the response's tab-1
                                // orders to the tab-1 list the card already holds.
                                if ("0".equals(event.getPage())) {
                                    cards.get(i).setData(backlog);
                                } else if (more != null) {
                                    ((TSBDTodoOrderCardTodoListBean) cards.get(i).getData()).getBDTodoOrderCardTodoList()
                                            .get(event.getIndex()).getData().addAll(more);
                                }
                                mAdapter.notifyItemChanged(i, TSHomeAdapter.REFRESH);
                            }
                        }
                    }
                });
    }
}
