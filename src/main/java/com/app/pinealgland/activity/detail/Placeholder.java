/*
 * Declares an empty class with no fields or methods.
 */
package com.app.pinealgland.activity.detail;

public class Placeholder {}
