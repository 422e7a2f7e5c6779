/*
 * Injects routed extras into VoicePublishActivity. inject looks up the serialization service, then
 * copies the int "tabIndex" extra into the activity's tabIndex field.
 */
package com.quatatec.get.voice.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;


public class VoicePublishActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VoicePublishActivity substitute = (VoicePublishActivity)target;
    // The field's current value is passed as the default, so a missing extra leaves it unchanged.
    substitute.tabIndex = substitute.getIntent().getIntExtra("tabIndex", substitute.tabIndex);
  }
}
