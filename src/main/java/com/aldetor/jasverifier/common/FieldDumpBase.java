package com.aldetor.jasverifier.common;

import java.io.Serializable;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** 
 * base field value dumper
 */
public abstract class FieldDumpBase implements Serializable {

	private static final long serialVersionUID = 1L;
	private String value = "";
	private int code = -1;

	/**
	 * Gets the field value
	 * @return the value
	 */
	public String getValue() {
		
		// Callers never get null, even after setValueAndCode(null, ...).
		if (value == null) return "";
		return value;
	}

	/**
	 * Gets the code
	 * @return the code
	 */
	public int getCode() {
		
		return code;
	}

	/**
	 * Sets the value and the code
	 * @param value the value to set
	 * @param code the field code
	 */
	protected void setValueAndCode(String value, int code) {

		this.value = value;
		this.code = code;

	}

	/**
	 * Implement a simple dump-to-string
	 * 
	 * @return A string representing the non-static, non-transient field contents and values
	 */
	@Override
	public String toString() {
		return FieldDumpBase.describe(this);

	}

	/**
	 * Describe all fields of an Object.
	 * 
	 * @param obj
	 *        Object to reflect on. NULL gives "NULL Object".
	 * @return The description string contains variable names and values, one "name= [value]" line each.
	 */

	public static String describe(Object obj) {
		
		if (obj == null) {
			return "NULL Object";
		}

		StringBuffer rc = new StringBuffer(obj.getClass().getSimpleName() + " : ");

		// Only fields declared by the runtime class are listed, so a subclass dump omits value and
		// code, and the order of fields is not fixed.
		Field fields[] = (obj.getClass().getDeclaredFields());

		// Private fields become readable here, which is why an access failure below is treated as
		// an internal error.
		AccessibleObject.setAccessible(fields, true);

		for (int i = 0; i < fields.length; i++) {
			Field fld = fields[i];
			
			if (fld == null) continue;
			if (Modifier.isTransient(fld.getModifiers())) continue;
			if (Modifier.isStatic(fld.getModifiers())) continue;
			
			try {
				
				Object ob = fld.get(obj);
				rc.append( fld.getName() + "= [" + ob  + "]\r\n");
 			
			} catch (IllegalAccessException e) {

				throw new InternalError("Unexpected IllegalAccessException");

			} catch (Throwable e) {
				// Any other failure is printed and that field is skipped; the dump continues.
				e.printStackTrace();
			}
		}

		return rc.toString();

	}

}
