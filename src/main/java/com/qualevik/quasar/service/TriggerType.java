/*
 * Lists the three trigger kinds: KEY, SWITCH and TIMER.
 */
package com.qualevik.quasar.service;

public enum TriggerType{
	KEY, SWITCH, TIMER
}
