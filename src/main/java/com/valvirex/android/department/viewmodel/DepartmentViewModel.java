/*
 * Drives a department screen from two LiveData inputs. getChildDepartments reloads when
 * departmentBean changes. getDepartmentContacts reloads only when the page number changes and
 * reads the current department at that moment. After setDepartment, members follow only once a
 * page is set.
 */
package com.valvirex.android.department.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.department.repository.DepartmentRepository;
import com.valvirex.android.extension.Resource;
import com.valvirex.android.rest.model.contact.ContactOnlineResponse;

import java.util.List;

/**
 * 部门成员
 */
public class DepartmentViewModel extends AndroidViewModel {
    /**
     * Public and mutable. Setting it here starts the child department query the same way
     * setDepartment does.
     */
    public MutableLiveData<AllDepartments.DepartmentsBean> departmentBean;
    private MutableLiveData<Integer> pageNumber;
    private DepartmentRepository repository;

    public DepartmentViewModel(Application application) {
        super(application);
        departmentBean = new MutableLiveData<>();
        pageNumber = new MutableLiveData<>();
        repository = new DepartmentRepository();
    }

    /**
     * Triggers getChildDepartments but not the member list, which waits for setPageNumber. Pass
     * only non-null departments, because the child query reads level and id.
     */
    public void setDepartment(AllDepartments.DepartmentsBean departmentBean) {
        this.departmentBean.setValue(departmentBean);
    }

    /**
     * An unset page reads as 0.
     */
    public int getPageNumber() {
        return pageNumber.getValue() == null ? 0 : pageNumber.getValue();
    }

    public LiveData<Resource<AllDepartments>> getChildDepartments() {
        // Every change of department builds a new repository LiveData, and switchMap drops the one
        // before.
        return Transformations.switchMap(departmentBean, bean -> {
            return repository.getChildDepartments(bean);
        });
    }

    public AllDepartments.DepartmentsBean getSelectedDepartment() {
        return departmentBean.getValue();
    }

    public LiveData<Resource<List<DepartmentsMumber>>> getDepartmentContacts() {
        return Transformations.switchMap(pageNumber, page -> {
            // Only pageNumber is passed to switchMap. The department is read with getValue() inside the lambda.
            // With no department, the result is the error Resource from DepartmentRepository.
            // Page size is fixed at 100.
            return repository.getDepartmentMembers(departmentBean.getValue(), page, 100);
        });
    }

    /**
     * This setter is the only trigger for the member list. It picks up whichever department is set
     * at that moment.
     */
    public void setPageNumber(int number) {
        this.pageNumber.setValue(number);
    }

    /**
     * Sends the presence request at once, through DepartmentRepository.
     */
    public LiveData<ContactOnlineResponse> getContactsOnline(final List<DepartmentsMumber> datas) {
        return repository.getContactsOnline(datas);
    }
}
