/*
 * Train-station city picker that reuses the domestic city selection screen and only fetches its
 * city list from the train endpoint.
 */
package com.melvivel.activity;

import com.melvivel.common.Constant;

/**
 * 火车站城市选择：与国内城市选择相同的约定（extra cityId，返回 cityName、cityCode），数据取火车城市列表
 */
public class AvicCarSelectTrainCityActivity extends AvicCarSelectCityActivity {

    @Override
    protected String getCityUrl() {
        return Constant.GET_CITY_TRAIN_LIST_URL;
    }
}
