/*
 * Groups a list of product comments with an overall score held as a float.
 */
package com.prirolix.ischool.model.bean;

import java.util.List;

public class ProductComments {
    public List<Comment> comments;
    public float score;
}
