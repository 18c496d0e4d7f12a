/*
 * Reuses LoginActivityNew unchanged under its own activity class, adding no behavior.
 */
package com.yq.activity;

public class ForgetPasswordActivity extends LoginActivityNew{

}
