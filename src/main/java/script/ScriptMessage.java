package script;

/**
 * A message from a page's script that webbridge.EventCallback dispatches; callers use no member of its own.
 */
public interface ScriptMessage {
}
