/*
 * Bootstrap shell that passes TinkerApplication a delegate class name, the Tinker loader class
 * name and fixed flags.
 */
package com.alvotro;

import com.tencent.tinker.loader.app.TinkerApplication;

public class BaseApplication extends TinkerApplication {

  public BaseApplication() {
    super(15, "com.pelraria.BaseApplicationLike",
        "com.tencent.tinker.loader.TinkerLoader", false);
  }

}
