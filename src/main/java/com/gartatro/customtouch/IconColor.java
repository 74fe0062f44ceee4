/*
 * Icon colour choices; each ordinal keys a drawable in IconColorMap.
 */
package com.gartatro.customtouch;

public enum IconColor
{

    CYAN, PURPLE, RED, YELLOW, GREEN
}
