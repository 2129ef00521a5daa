/*
 * Turns the home JSON into a HomeUiList when registered with Gson for that type. It walks the
 * uiCardList array in order, looks up each card's uiType in a fixed table from names to bean
 * classes, and parses the card into that class. Anything it cannot use is skipped rather than
 * thrown: a missing or non-object root, a missing array, a non-object entry, or an unlisted or
 * null uiType. At worst the result is an empty list.
 */
package com.soldavik.saas.json;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.soldavik.saas.bean.home.BaseHomeDataBean;
import com.soldavik.saas.bean.home.CarouselAnnouncementData;
import com.soldavik.saas.bean.home.HomeBusinessData;
import com.soldavik.saas.bean.home.HomeBusinessSchool;
import com.soldavik.saas.bean.home.HomeKinKongDataBean;
import com.soldavik.saas.bean.home.HomeNotificationDataBean;
import com.soldavik.saas.bean.home.HomeOrderListDataBean;
import com.soldavik.saas.bean.home.HomeTodoCenterDataBean;
import com.soldavik.saas.bean.home.HomeTodoCenterNewDataBean;
import com.soldavik.saas.bean.home.HomeTodoDataBean;
import com.soldavik.saas.bean.home.LearningCenterData;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the home's "uiCardList": each card is parsed into the bean of its "uiType". Cards of a
 * kind this version does not know are left out.
 */
public class TypeResultDeserializer implements JsonDeserializer<HomeUiList> {

    /**
     * These are the uiType strings the server sends and the keys of KINDS, so a new card kind
     * needs both a constant here and an entry in the static block.
     */
    public static final String KIN_KONG = "KinKongCard";
    public static final String NOTIFICATION = "NotificationCard";
    public static final String ANNOUNCEMENT = "AnnouncementCard";
    public static final String BUSINESS_SCHOOL = "BusinessSchoolCard";
    public static final String BUSINESS_DATA = "BusinessDataCard";
    public static final String LEARNING_CENTER = "LearningCenterCard";
    public static final String ORDER_LIST = "OrderListCard";
    public static final String TODO_CENTER = "TodoCenterCard";
    public static final String TODO_CENTER_NEW = "TodoCenterNewCard";
    public static final String TODO_LIST = "TodoListCard";

    /**
     * Filled once in the static block and only read after that.
     */
    private static final Map<String, Class<? extends BaseHomeDataBean>> KINDS = new HashMap<>();

    static {
        KINDS.put(KIN_KONG, HomeKinKongDataBean.class);
        KINDS.put(NOTIFICATION, HomeNotificationDataBean.class);
        KINDS.put(ANNOUNCEMENT, CarouselAnnouncementData.class);
        KINDS.put(BUSINESS_SCHOOL, HomeBusinessSchool.class);
        KINDS.put(BUSINESS_DATA, HomeBusinessData.class);
        KINDS.put(LEARNING_CENTER, LearningCenterData.class);
        KINDS.put(ORDER_LIST, HomeOrderListDataBean.class);
        KINDS.put(TODO_CENTER, HomeTodoCenterDataBean.class);
        KINDS.put(TODO_CENTER_NEW, HomeTodoCenterNewDataBean.class);
        KINDS.put(TODO_LIST, HomeTodoDataBean.class);
    }

    /**
     * Cards are parsed with this plain instance rather than through the context, so adapters
     * registered on the outer Gson do not reach the card beans.
     */
    private final Gson gson = new Gson();

    @Override
    public HomeUiList deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        HomeUiList list = new HomeUiList();
        if (json == null || !json.isJsonObject()) {
            return list;
        }
        JsonElement cards = json.getAsJsonObject().get("uiCardList");
        if (cards == null || !cards.isJsonArray()) {
            return list;
        }
        for (JsonElement card : (JsonArray) cards) {
            if (!card.isJsonObject()) {
                continue;
            }
            JsonObject object = card.getAsJsonObject();
            JsonElement uiType = object.get("uiType");
            Class<? extends BaseHomeDataBean> kind = uiType == null || uiType.isJsonNull() ? null : KINDS.get(uiType.getAsString());
            if (kind != null) {
                list.uiCardList.add(gson.fromJson(object, kind));
            }
        }
        return list;
    }
}
