/*
 * Declares an empty type with no fields or methods.
 */
package com.app.pinealgland.data.entity;

public class MessageNeedIsPaid {
}
