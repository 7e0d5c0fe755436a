package ui.validator;

import bean.Person;

import component.FormValidator;

import util.PanelUtil;

/**
 * EmployeeForm's rule: the fields it marks mandatory (last name, first name and person type) must
 * be filled in.
 */
public class EmployeeValidator extends FormValidator {

    @Override
    public String validate(Object bean) {
        Person person = (Person) bean;
        // The checks run in this order and stop at the first gap. A null result means the bean
        // passes. Blank text counts as empty.
        if (PanelUtil.isEmpty(person.getLastName())) {
            return "Please enter the last name.";
        }
        if (PanelUtil.isEmpty(person.getFirstName())) {
            return "Please enter the first name.";
        }
        if (PanelUtil.isEmpty(person.getPersonType())) {
            return "Please choose the person type.";
        }
        return null;
    }
}
