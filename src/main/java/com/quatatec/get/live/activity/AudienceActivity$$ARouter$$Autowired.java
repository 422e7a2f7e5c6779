/*
 * An ARouter injector for AudienceActivity: inject copies the "live_room_id" string extra from the
 * target's intent into liveRoomId.
 */
package com.quatatec.get.live.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;


public class AudienceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The target must be an AudienceActivity, or the cast throws.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AudienceActivity substitute = (AudienceActivity)target;
    substitute.liveRoomId = substitute.getIntent().getStringExtra("live_room_id");
  }
}
