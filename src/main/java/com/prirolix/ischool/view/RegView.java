/*
 * Extends GetCodeView with registration completion and a user agreement string.
 */
package com.prirolix.ischool.view;

public interface RegView extends GetCodeView {
    void registerComplete();
    void renderUserAgreement(String agreement);
}
