package com.example.evm.mode;

/**
 * 售货柜（自动售货机）已开通：首页数据里有此项时显示扫码与售货柜入口
 */
public class Open_esp {
}
