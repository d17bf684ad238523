/*
 * Declares no fields or methods, so its instances carry no state.
 */
package com.LanveRo.entity;

public class BasePaper {
}
