package com.view.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens whose logic lives in a {@link BaseModel}: {@link #model} holds what
 * {@link #createModel()} returns (null when the screen has none) from onCreate on.
 */
public abstract class BaseActivity<M extends BaseModel> extends AppCompatActivity {

    protected M model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = createModel();
    }

    protected abstract M createModel();
}
