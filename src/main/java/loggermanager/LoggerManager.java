/*
 * Wraps Log4j so callers log through static methods that name the logger either by an optional tag
 * or by the calling thread, class, method and line. The static log overloads reach the singleton's
 * _log, which builds that call-site name by walking a fixed number of stack frames, so the call
 * depth between a public entry point and getStackLogger must not change. The slog overloads skip
 * the stack walk and use only the tag. formatMessage wraps text in ANSI color codes.
 */
package loggermanager;

import ansiTTY.ansi.Ansi;

import javafx.scene.paint.Color;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LoggerManager {

   private static final LoggerManager INSTANCE = new LoggerManager();
   /**
    * Level.getLevel returns null for a name Log4j has not registered, so these custom names
    * resolve only if they were defined before this class initializes; the standard names from
    * TRACE to FATAL exist by default.
    */
   public static final Level NORMAL = Level.getLevel("NORMAL");
   public static final Level VERBOSE = Level.getLevel("VERBOSE");
   public static final Level SERVER = Level.getLevel("SERVER");
   public static final Level CLIENT = Level.getLevel("CLIENT");
   public static final Level NOTICE = Level.getLevel("NOTICE");
   public static final Level EVENT = Level.getLevel("EVENT");
   public static final Level LOADSCREEN_OUT = Level.getLevel("LOADSCREEN_OUT");
   public static final Level LOADSCREEN_ERR = Level.getLevel("LOADSCREEN_ERR");
   public static final Level TRACE = Level.getLevel("TRACE");
   public static final Level DEBUG = Level.getLevel("DEBUG");
   public static final Level INFO = Level.getLevel("INFO");
   public static final Level WARN = Level.getLevel("WARN");
   public static final Level ERROR = Level.getLevel("ERROR");
   public static final Level FATAL = Level.getLevel("FATAL");
   private final Logger rootLogger;

   private LoggerManager() {
      rootLogger = LogManager.getRootLogger();
   }

   public static LoggerManager getInstance() {
      return INSTANCE;
   }

   /**
    * Writes a blank line straight to standard out, bypassing Log4j; since it is static
    * synchronized, concurrent newLine calls lock on the class.
    */
   public static synchronized void newLine() {
      System.out.println();
   }

   /**
    * String and Object overloads differ only in the message type handed to Log4j; a null Throwable
    * or tag is passed through.
    */
   public static void log(Level level, String msg) {
      getInstance()._log(level, msg, null, null);
   }

   public static void log(Level level, String msg, String loggerName) {
      getInstance()._log(level, msg, null, loggerName);
   }

   public static void log(Level level, String msg, Throwable t) {
      getInstance()._log(level, msg, t, null);
   }

   public static void log(Level level, String msg, Throwable t, String loggerName) {
      getInstance()._log(level, msg, t, loggerName);
   }

   public static void log(Level level, Object msg) {
      getInstance()._log(level, msg, null, null);
   }

   public static void log(Level level, Object msg, String loggerName) {
      getInstance()._log(level, msg, null, loggerName);
   }

   public static void log(Level level, Object msg, Throwable t) {
      getInstance()._log(level, msg, t, null);
   }

   public static void log(Level level, Object msg, Throwable t, String loggerName) {
      getInstance()._log(level, msg, t, loggerName);
   }

   /**
    * Names the logger by tag alone, so entries carry no thread or call-site details.
    */
   public static void slog(Level level, String msg, Throwable t, String loggerName) {
      getInstance()._slog(level, msg, t, loggerName);
   }

   public static void slog(Level level, String msg, String loggerName) {
      getInstance()._slog(level, msg, null, loggerName);
   }

   public static void slog(Level level, Object msg, Throwable t, String loggerName) {
      getInstance()._slog(level, msg, t, loggerName);
   }

   public static void slog(Level level, Object msg, String loggerName) {
      getInstance()._slog(level, msg, null, loggerName);
   }

   /**
    * Depth 4 reaches the caller of a public log method: frame 0 is Thread.getStackTrace, 1
    * getStackLogger, 2 this _log, 3 the static log, 4 the caller; adding a wrapper layer would
    * report the wrong call site.
    */
   private void _log(Level level, String msg, Throwable t, String loggerName) {
      getStackLogger(loggerName, 4).log(level, msg, t);
   }

   private void _slog(Level level, String msg, Throwable t, String loggerName) {
      getLogger(loggerName).log(level, msg, t);
   }

   private void _log(Level level, Object msg, Throwable t, String loggerName) {
      getStackLogger(loggerName, 4).log(level, msg, t);
   }

   private void _slog(Level level, Object msg, Throwable t, String loggerName) {
      getLogger(loggerName).log(level, msg, t);
   }

   public Logger getRootLogger() {
      return rootLogger;
   }

   /**
    * Depth 3 because one frame fewer sits between: getStackTrace, the private getStackLogger, this
    * method, then the caller.
    */
   public Logger getStackLogger(String loggerName) {
      return getStackLogger(loggerName, 3);
   }

   public Logger getLogger(String loggerName) {
      // getLogger("GC_INFO") asks Log4j for "<GC_INFO>:"; null gives no prefix, while "" still
      // gives "<>:".
      loggerName = loggerName != null ? "<" + loggerName + ">:" : "";
      return LogManager.getLogger(loggerName);
   }

   // Names the logger after the calling thread, class, method and line found stackLevel frames up
   private Logger getStackLogger(String loggerName, int stackLevel) {
      Thread current = Thread.currentThread();
      StackTraceElement[] stackTrace = current.getStackTrace();
      StackTraceElement stack = stackTrace.length >= (stackLevel + 1) ? stackTrace[stackLevel] : stackTrace[stackTrace.length];
      String className = stack.getClassName();
      className = className.substring(className.lastIndexOf(".") + 1);
      loggerName = (loggerName != null ? "<" + loggerName + ">:" : "") + current.getName() + ":" + current.getId() + ":" + className + ":" + stack.getMethodName() + ":" + stack.getLineNumber();
      return LogManager.getLogger(loggerName);
   }

   public String formatMessage(String msg, Color fg, Color bg, boolean resetColor) {
      Ansi ansi = Ansi.ansi();
      if (resetColor) {
         ansi.format().reset();
      }
      // The trailing reset keeps these colors from bleeding into whatever is printed after the
      // returned string.
      ansi
              .format().fgColor(fg)
              .format().bgColor(bg)
              .a(msg)
              .format().reset();
      return ansi.toString();
   }
}
