/*
 * Service that extends JPush's JCommonService and adds no behavior of its own.
 */
package com.calderen.quanyingfamily.Service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService { }
