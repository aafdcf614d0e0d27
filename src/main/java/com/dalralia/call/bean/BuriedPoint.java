/*
 * Carries six text fields describing one event, filled only by the static factory because the
 * class has no setters; being Serializable, it can travel whole in an Intent or Bundle.
 */
package com.dalralia.call.bean;

import java.io.Serializable;

/**
 * One usage event of the meeting screen, sent as JSON to the event report.
 */
public class BuriedPoint implements Serializable {

    private String eventType;
    private String actionType;
    private String moduleType;
    private String joinType;
    private String successType;
    private String errorDescription;

    /**
     * Stores each argument exactly as passed, nulls included, with no checks or defaults.
     */
    public static BuriedPoint getBuriedPoint(String eventType, String actionType, String moduleType,
                                             String joinType, String successType, String errorDescription) {
        BuriedPoint point = new BuriedPoint();
        point.eventType = eventType;
        point.actionType = actionType;
        point.moduleType = moduleType;
        point.joinType = joinType;
        point.successType = successType;
        point.errorDescription = errorDescription;
        return point;
    }
}
