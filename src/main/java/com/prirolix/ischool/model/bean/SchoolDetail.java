/*
 * Wraps the School returned under the JSON key others.
 */
package com.prirolix.ischool.model.bean;

import java.io.Serializable;

public class SchoolDetail implements Serializable {

    public School others;
}
