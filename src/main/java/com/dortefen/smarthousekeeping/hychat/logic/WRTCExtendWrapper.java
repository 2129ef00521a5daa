package com.dortefen.smarthousekeeping.hychat.logic;

import org.json.JSONException;
import org.json.JSONObject;

/** The extend of a call: what the call is about (post id, categories, role, title, scene, page), as JSON. */
public class WRTCExtendWrapper {
    private String id;
    private String cateid;
    private String rootcateid;
    private String role;
    private String title;
    private String scene;
    private String url;

    public void setId(String id) {
        this.id = id;
    }

    public void setCateid(String cateid) {
        this.cateid = cateid;
    }

    public void setRootcateid(String rootcateid) {
        this.rootcateid = rootcateid;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String extend() {
        try {
            return new JSONObject().put("id", id).put("cateid", cateid).put("rootcateid", rootcateid)
                    .put("role", role).put("title", title).put("scene", scene).put("url", url).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
