/*
 * Stand-in for the ansiTTY library, which no registry serves: only the members this project
 * calls, handing the escape codes on to Jansi.
 */
package ansiTTY.ansi;

import ansiTTY.ansi.format.AnsiFormat;

public class Ansi {

   private final org.fusesource.jansi.Ansi jansi = new org.fusesource.jansi.Ansi();
   private final AnsiFormat format = new AnsiFormat(this, jansi);

   public static Ansi ansi() {
      return new Ansi();
   }

   public AnsiFormat format() {
      return format;
   }

   public Ansi a(String text) {
      jansi.a(text);
      return this;
   }

   // The text with its escape codes
   @Override
   public String toString() {
      return jansi.toString();
   }
}
