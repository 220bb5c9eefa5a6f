/*
 * Tests LoggerManager's colour formatting, its logger naming and its custom levels by capturing
 * console output with Capture and matching exact text. Call-site logger names have the form thread
 * name, thread id, class, method and line number, joined by colons. Given names appear as
 * "<name>:".
 */
package loggermanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.paint.Color;

import org.apache.logging.log4j.Level;
import org.junit.jupiter.api.Test;

import test.Capture;

class LoggerManagerTest {

   @Test
   void formatMessageWrapsTheMessageInItsColoursAndResets() {
      // Color.RED gives 255;0;0 as a 24-bit foreground code and Color.BLUE gives 0;0;255 as a
      // background code. The message follows, then ESC[m resets.
      String codes = "38;2;255;0;0;48;2;0;0;255m" + "hello" + "\u001B[m";
      assertEquals("\u001B[" + codes, LoggerManager.getInstance().formatMessage("hello", Color.RED, Color.BLUE, false));
      // With the flag set, a "0;" reset is placed ahead of the colour codes inside the same escape
      // sequence.
      assertEquals("\u001B[0;" + codes, LoggerManager.getInstance().formatMessage("hello", Color.RED, Color.BLUE, true));
   }

   @Test
   void logNamesTheLoggerAfterTheCallSite() {
      Thread current = Thread.currentThread();
      String site = current.getName() + ":" + current.getId() + ":LoggerManagerTest:logNamesTheLoggerAfterTheCallSite:";
      Capture out = new Capture();
      // One more than this line's number is the line of the first log call. The second call is
      // that line plus one, and getStackLogger below is that line plus six.
      int line = new Throwable().getStackTrace()[0].getLineNumber() + 1;
      LoggerManager.log(Level.WARN, "named", new IllegalStateException("boom"), "job");
      // The Object cast selects the call with no name argument, so the expected output has no
      // "<...>" part.
      LoggerManager.log(Level.WARN, (Object) "unnamed");
      String text = out.stop();

      // The exception's trace is expected between the two records, after the named one.
      Capture.assertInOrder(text, "WARN  <job>:" + site + line + " - named\n", "java.lang.IllegalStateException: boom",
              "WARN  " + site + (line + 1) + " - unnamed\n");
      // getStackLogger(null) names the logger after the line where it is itself called.
      assertEquals(site + (line + 6), LoggerManager.getInstance().getStackLogger(null).getName());
   }

   @Test
   void slogAndGetLoggerUseTheGivenNameOnly() {
      Capture out = new Capture();
      LoggerManager.slog(Level.WARN, "plain", "job");
      String text = out.stop();

      // slog adds no call-site part, so nothing comes between "<job>:" and " - ".
      assertTrue(text.contains("WARN  <job>: - plain\n"), text);
      assertEquals("<job>:", LoggerManager.getInstance().getLogger("job").getName());
      // A null name gives an empty logger name rather than "<>:".
      assertEquals("", LoggerManager.getInstance().getLogger(null).getName());
   }

   @Test
   void customLevelsAreDefinedAndPrintUnderTheirNames() {
      Level[] custom = {LoggerManager.NORMAL, LoggerManager.VERBOSE, LoggerManager.SERVER, LoggerManager.CLIENT,
         LoggerManager.NOTICE, LoggerManager.EVENT, LoggerManager.LOADSCREEN_OUT, LoggerManager.LOADSCREEN_ERR};
      String[] names = {"NORMAL", "VERBOSE", "SERVER", "CLIENT", "NOTICE", "EVENT", "LOADSCREEN_OUT", "LOADSCREEN_ERR"};
      for (int i = 0; i < custom.length; i++) {
         assertNotNull(custom[i], names[i]);
         Capture out = new Capture();
         LoggerManager.slog(custom[i], "custom", "levels");
         // "WARN" is followed by two spaces but these longer names by one, which suggests the
         // level column is padded to five characters.
         assertTrue(out.stop().contains(names[i] + " <levels>: - custom\n"), names[i]);
      }
   }
}
