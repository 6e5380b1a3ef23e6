/*
 * Base of report objects, carrying only one public, mutable type field.
 */
package unnamed;

/**
 * A report AdReporter.sendBeanEvent sends as JSON (missing from the first commit): its kind; subclasses add the
 * report's fields.
 */
public class BaseResponse {
    public String type;
}
