/*
 * Checked exception that carries an integer error code and a message in public fields.
 */
package com.dordeno.mobile.template.model;

public class TemplateException extends Exception{
   public int code;
   public String message;

    public TemplateException(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
