/*
 * Empty base for the generated module service classes: onCreate and onDestroy do nothing, and each
 * subclass supplies getHost.
 */
package com.xiaojinzi.component.impl.service;

import android.app.Application;

import com.xiaojinzi.component.service.IComponentHostService;

/**
 * 生成的实现类的父类
 */
abstract class ModuleServiceImpl implements IComponentHostService {

   public ModuleServiceImpl() {

   }

   @Override
   public void onCreate(Application application) {

   }

   @Override
   public void onDestroy() {

   }

}
