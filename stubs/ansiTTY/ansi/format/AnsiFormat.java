/*
 * Stand-in for the ansiTTY library, which no registry serves: the type Ansi.format() returns.
 * Each call hands its code on to Jansi and returns the same Ansi.
 */
package ansiTTY.ansi.format;

import ansiTTY.ansi.Ansi;

import javafx.scene.paint.Color;

public class AnsiFormat {

   private final Ansi ansi;
   private final org.fusesource.jansi.Ansi jansi;

   public AnsiFormat(Ansi ansi, org.fusesource.jansi.Ansi jansi) {
      this.ansi = ansi;
      this.jansi = jansi;
   }

   // A 24-bit foreground code from the colour's red, green and blue
   public Ansi fgColor(Color color) {
      jansi.fgRgb(channel(color.getRed()), channel(color.getGreen()), channel(color.getBlue()));
      return ansi;
   }

   public Ansi bgColor(Color color) {
      jansi.bgRgb(channel(color.getRed()), channel(color.getGreen()), channel(color.getBlue()));
      return ansi;
   }

   public Ansi reset() {
      jansi.reset();
      return ansi;
   }

   public Ansi attribute(AnsiAttribute attribute) {
      jansi.a(attribute.jansi);
      return ansi;
   }

   private static int channel(double value) {
      return (int) Math.round(value * 255);
   }
}
