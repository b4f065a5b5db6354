/*
 * Declares no members and no behaviour, so creating one has no effect.
 */
package by.dortavan.smarttvrcw.util;

final class DefaultDismissListener {
}
