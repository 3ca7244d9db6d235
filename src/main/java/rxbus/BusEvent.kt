package rxbus

/**
 * 总线事件：type 3 微信授权 code（payload 为 String），type 5 微信支付成功
 */
class BusEvent(val type: Int, val payload: Any? = null)
