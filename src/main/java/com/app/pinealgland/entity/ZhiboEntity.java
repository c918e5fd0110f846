/*
 * Declares an empty type with no fields, methods or behaviour.
 */
package com.app.pinealgland.entity;

public class ZhiboEntity {
}
