package com.renbevia.sportsbookModule.departament;

import java.util.List;

/**
 * Told the department names of a newly chosen country.
 */
public interface DepartmentChangedListener {
    void departmentChanged(List<String> departamentList);
}
