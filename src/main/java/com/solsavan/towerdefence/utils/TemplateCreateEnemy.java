/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.solsavan.towerdefence.utils;

public class TemplateCreateEnemy {
}
