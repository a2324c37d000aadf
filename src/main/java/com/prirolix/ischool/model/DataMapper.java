/*
 * Static converters from model beans into UI-ready lists. Most methods wrap each source bean in an
 * anonymous MenuItem whose getId and getMenu read the captured bean's fields on every call, so
 * later edits to that bean show in the menu. createMonitorMenu instead returns two constant
 * entries. productToCartItem copies one chosen product standard into a single-item cart list.
 */
package com.prirolix.ischool.model;

import com.prirolix.ischool.model.bean.CartItem;
import com.prirolix.ischool.model.bean.MenuItem;
import com.prirolix.ischool.model.bean.OwnedClass;
import com.prirolix.ischool.model.bean.Product;
import com.prirolix.ischool.model.bean.Subject;
import com.prirolix.ischool.model.bean.Teacher;
import com.prirolix.ischool.model.bean.VideoType;

import java.util.ArrayList;
import java.util.List;

public class DataMapper {
    /**
     * standardPosition must be a valid index into product.standards. Price, standardId and
     * standard all come from that one entry, and the result always has exactly one item.
     */
    public static List<CartItem> productToCartItem(Product product, int count, int
            standardPosition) {
        List<CartItem> items = new ArrayList<>();
        CartItem cartItem = new CartItem();
        cartItem.count = count;
        cartItem.productId = product.id;
        cartItem.name = product.name;
        cartItem.icon = product.icon;
        cartItem.price = product.standards.get(standardPosition).price;
        cartItem.standardId = product.standards.get(standardPosition).id;
        cartItem.standard = product.standards.get(standardPosition).standard;
        items.add(cartItem);
        return items;
    }

    /**
     * Fixed entries with ids 0 and 1, built fresh on each call.
     */
    public static List<MenuItem> createMonitorMenu() {
        List<MenuItem> items = new ArrayList<>();
        items.add(new MenuItem() {
            @Override
            public long getId() {
                return 0;
            }

            @Override
            public String getMenu() {
                return "课堂纪律";
            }
        });
        items.add(new MenuItem() {
            @Override
            public long getId() {
                return 1;
            }

            @Override
            public String getMenu() {
                return "教师讲课";
            }
        });
        return items;
    }

    /**
     * The label joins gradeName and className with no separator, and the id is classId. An empty
     * input gives an empty list; a null input throws NullPointerException in the loop.
     */
    public static List<MenuItem> classToMenu(List<OwnedClass> classes) {
        List<MenuItem> items = new ArrayList<>();
        for (final OwnedClass ownedClass : classes) {
            items.add(new MenuItem() {
                @Override
                public long getId() {
                    return ownedClass.classId;
                }

                @Override
                public String getMenu() {
                    return ownedClass.gradeName + ownedClass.className;
                }
            });
        }
        return items;
    }

    /**
     * Id and label come from VideoType's id and name, in input order.
     */
    public static List<MenuItem> VideoTypeToMenu(List<VideoType> subjects) {
        List<MenuItem> items = new ArrayList<>();
        for (final VideoType subject : subjects) {
            items.add(new MenuItem() {
                @Override
                public long getId() {
                    return subject.id;
                }

                @Override
                public String getMenu() {
                    return subject.name;
                }
            });
        }
        return items;
    }

    /**
     * Same mapping as VideoTypeToMenu, applied to Subject beans.
     */
    public static List<MenuItem> subjectToMenu(List<Subject> subjects) {
        List<MenuItem> items = new ArrayList<>();
        for (final Subject subject : subjects) {
            items.add(new MenuItem() {
                @Override
                public long getId() {
                    return subject.id;
                }

                @Override
                public String getMenu() {
                    return subject.name;
                }
            });
        }
        return items;
    }

    /**
     * Teacher id and name become the menu id and label, one entry per teacher.
     */
    public static List<MenuItem> teacherToMenu(List<Teacher> teachers) {
        List<MenuItem> items = new ArrayList<>();
        for (final Teacher teacher : teachers) {
            items.add(new MenuItem() {
                @Override
                public long getId() {
                    return teacher.id;
                }

                @Override
                public String getMenu() {
                    return teacher.name;
                }
            });
        }
        return items;
    }
}
