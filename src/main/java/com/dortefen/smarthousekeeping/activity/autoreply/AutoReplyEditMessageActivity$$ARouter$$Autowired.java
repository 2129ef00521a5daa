/*
 * Fills the edit-message activity's content, id, type and state fields from the extras of the
 * intent that launched it.
 */
package com.dortefen.smarthousekeeping.activity.autoreply;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AutoReplyEditMessageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AutoReplyEditMessageActivity substitute = (AutoReplyEditMessageActivity)target;
    substitute.content = substitute.getIntent().getStringExtra("content");
    substitute.id = substitute.getIntent().getStringExtra("id");
    // The short extras fall back to the field's current value, so an absent extra leaves type or
    // state unchanged; absent string extras set content or id to null.
    substitute.type = substitute.getIntent().getShortExtra("type", substitute.type);
    substitute.state = substitute.getIntent().getShortExtra("state", substitute.state);
  }
}
