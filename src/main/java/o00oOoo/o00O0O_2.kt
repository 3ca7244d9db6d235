package o00oOoo

/**
 * 导航栏高度变化监听
 */
interface o00O0O_2
