// Stand-in for FlutterBoost's FlutterFragment (com.idlefish.flutterboost.containers). No Flutter page
// renders: the fragment shows the page's url from its arguments.
package com.idlefish.flutterboost.containers;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class FlutterFragment extends Fragment {
    public static final String ARG_URL = "url";
    public static final String ARG_PARAMS = "params";

    public static class NewEngineFragmentBuilder {
        private final Class<? extends FlutterFragment> fragmentClass;
        private String url = "";
        private Map params;

        public NewEngineFragmentBuilder(Class<? extends FlutterFragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        public NewEngineFragmentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public NewEngineFragmentBuilder params(Map params) {
            this.params = params;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T extends FlutterFragment> T build() {
            try {
                T fragment = (T) fragmentClass.getDeclaredConstructor().newInstance();
                Bundle args = new Bundle();
                args.putString(ARG_URL, url);
                BoostFlutterActivity.SerializableMap map = new BoostFlutterActivity.SerializableMap();
                if (params != null) map.setMap(new HashMap<String, Object>(params));
                args.putSerializable(ARG_PARAMS, map);
                fragment.setArguments(args);
                return fragment;
            } catch (Exception e) {
                throw new RuntimeException("Could not create " + fragmentClass.getName(), e);
            }
        }
    }

    public String getContainerUrl() {
        Bundle args = getArguments();
        return args == null ? "" : args.getString(ARG_URL, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView page = new TextView(inflater.getContext());
        page.setText(getContainerUrl());
        return page;
    }

    /**
     * This does nothing in this stub. FlutterBoost's fragment hands the intent on to its Flutter
     * engine delegate.
     */
    public void onNewIntent(Intent intent) {
    }
}
