/*
 * Stand-in for the ansiTTY library, which no registry serves: the attributes this project uses,
 * each mapped to Jansi's own.
 */
package ansiTTY.ansi.format;

import org.fusesource.jansi.Ansi.Attribute;

public enum AnsiAttribute {
   UNDERLINE(Attribute.UNDERLINE);

   final Attribute jansi;

   AnsiAttribute(Attribute jansi) {
      this.jansi = jansi;
   }
}
