package ui.validator;

import bean.AclGroup;

import component.FormValidator;

import util.PanelUtil;

/**
 * GroupForm's rule: a group needs its key, the code, and a group name.
 */
public class GroupValidator extends FormValidator {

    @Override
    public String validate(Object bean) {
        AclGroup group = (AclGroup) bean;
        // The first failing check decides the message. A null result means valid, and a code of
        // only spaces counts as empty.
        if (PanelUtil.isEmpty(group.getCode())) {
            return "Please enter the group code.";
        }
        if (PanelUtil.isEmpty(group.getGroupName())) {
            return "Please enter the group name.";
        }
        return null;
    }
}
