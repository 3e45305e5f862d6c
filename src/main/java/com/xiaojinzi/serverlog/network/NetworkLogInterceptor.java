/*
 * Forwards each network log record to ServerLog, wrapped in a message typed "network", after the
 * base class has handled it.
 */
package com.xiaojinzi.serverlog.network;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.xiaojinzi.serverlog.bean.MessageBean;
import com.xiaojinzi.serverlog.bean.NetWorkLogInfoBean;
import com.xiaojinzi.serverlog.impl.ServerLog;

@Keep
public class NetworkLogInterceptor extends BaseNetworkLogInterceptor {

    @Override
    public void doSend(@NonNull NetWorkLogInfoBean netWorkLogInfo) {
        // The base class's doSend runs first, before the message is built and sent.
        super.doSend(netWorkLogInfo);
        MessageBean<NetWorkLogInfoBean> messageBean = new MessageBean<>();
        messageBean.setType("network");
        messageBean.setData(netWorkLogInfo);
        ServerLog.INSTANCE.sendMessage(messageBean);
    }

}
