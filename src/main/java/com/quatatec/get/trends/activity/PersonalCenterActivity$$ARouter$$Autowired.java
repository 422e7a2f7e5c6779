/*
 * Fills PersonalCenterActivity.userCode from the string extra named userCode in the activity's
 * intent, and leaves it null when that extra is absent. inject casts its argument, so any other
 * target type throws ClassCastException.
 */
package com.quatatec.get.trends.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;


public class PersonalCenterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonalCenterActivity substitute = (PersonalCenterActivity)target;
    substitute.userCode = substitute.getIntent().getStringExtra("userCode");
  }
}
