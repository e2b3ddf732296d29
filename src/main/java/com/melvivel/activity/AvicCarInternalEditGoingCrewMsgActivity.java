/*
 * Fills the inherited crew edit form from the in-progress order passenger passed in the
 * "categoryBean" extra. It also tells the parent which kind of person is being edited, which id to
 * save under and which result code to return. A flag of "1" selects the idnumber2 and
 * laissez-passer fields and the plain id. Any other flag, null included, selects the passport and
 * Hong Kong/Macao pass fields and the non-category id. showPerson must run before isCategoryPerson
 * or getPersonId, because it is the only place goingPerson is set.
 */
package com.melvivel.activity;

import com.melvivel.bean.AvicCarInternalCompletedOrderBean;

/**
 * 编辑进行中订单的出行人（extras categoryBean 为进行中订单的出行人、orderId），保存成功返回结果码 6
 */
public class AvicCarInternalEditGoingCrewMsgActivity extends AvicCarInternalEditCrewMsgActivity {

    private AvicCarInternalCompletedOrderBean.NonCategoryPersonBean goingPerson;

    @Override
    protected void showPerson() {
        goingPerson = (AvicCarInternalCompletedOrderBean.NonCategoryPersonBean) getIntent()
                .getSerializableExtra("categoryBean");
        boolean bdw = "1".equals(goingPerson.getFlag());
        fillForm(goingPerson.getName(), goingPerson.getTel(), goingPerson.getBirthday(), goingPerson.getSex(),
                goingPerson.getFarebasis(), goingPerson.getRemarks(),
                bdw ? goingPerson.getIdnumber2EnName() : goingPerson.getPassportEnglistName(),
                bdw ? goingPerson.getIdnumber2() : goingPerson.getPassportNo(),
                bdw ? goingPerson.getIdnumber2EffectiveTime() : goingPerson.getPassportPeriodOfValidity(),
                bdw ? goingPerson.getLaissezPasserName() : goingPerson.getHongkongAndMacaoPassName(),
                bdw ? goingPerson.getLaissezPasser() : goingPerson.getHongkong_and_macao_pass(),
                bdw ? goingPerson.getLaissezPasserEffectiveTime() : goingPerson.getHongkongAndMacaoPassPeriodOfValidity());
    }

    @Override
    protected boolean isCategoryPerson() {
        return "1".equals(goingPerson.getFlag());
    }

    @Override
    protected String getPersonId() {
        // Appending "" turns the chosen id into a String, so a null object id would become the
        // text "null".
        return isCategoryPerson() ? goingPerson.getId() + "" : goingPerson.getInternationalNonCategoryPersonId() + "";
    }

    @Override
    protected int getSavedResultCode() {
        return 6;
    }
}
