/*
 * Exception that carries a billing error code as well as its message.
 */
package com.xy.googlepaylib.vipPerform

class BillingDevErrorException(var errCode:Int,msg:String):Exception(msg)
