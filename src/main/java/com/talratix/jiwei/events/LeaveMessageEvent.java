/*
 * Holds two independent strings, department and departname, each with its own getter and setter;
 * neither value is checked or derived here.
 */
package com.talratix.jiwei.events;

public class LeaveMessageEvent {
    String department;

    public String getDepartname() {
        return departname;
    }

    public void setDepartname(String departname) {
        this.departname = departname;
    }

    String departname;

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }


}
