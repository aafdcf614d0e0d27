package com.valvirex.android.department.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.b;
import androidx.lifecycle.p;
import androidx.lifecycle.v;

import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.department.repository.DepartmentRepository;
import com.valvirex.android.extension.Resource2;
import com.valvirex.android.rest.model.contact.ContactOnlineResponse;

import java.util.List;

/**
 * 部门成员
 */
public class DepartmentViewModel extends b {
    public p<AllDepartments.DepartmentsBean> departmentBean;
    private p<Integer> pageNumber;
    private DepartmentRepository repository;

    public DepartmentViewModel(Application application) {
        super(application);
        departmentBean = new p<>();
        pageNumber = new p<>();
        repository = new DepartmentRepository();
    }

    public void setDepartment(AllDepartments.DepartmentsBean departmentBean) {
        this.departmentBean.b(departmentBean);
    }

    public int getPageNumber() {
        // A page number that was never set reads as 0.
        return pageNumber.a() == null ? 0 : pageNumber.a();
    }

    public LiveData<Resource2<AllDepartments>> getChildDepartments() {
        return v.b(departmentBean, bean -> {
            return repository.getChildDepartments(bean);
        });
    }

    public AllDepartments.DepartmentsBean getSelectedDepartment() {
        return departmentBean.a();
    }

    public LiveData<Resource2<List<DepartmentsMumber>>> getDepartmentContacts() {
        return v.b(pageNumber, page -> {
            // Only pageNumber is passed to v.b. The department is read with a() inside the lambda.
            // With no department, the result is the error Resource2 from DepartmentRepository.
            // Page size is fixed at 100.
            return repository.getDepartmentMembers(departmentBean.a(), page, 100);
        });
    }

    public void setPageNumber(int number) {
        this.pageNumber.b(number);
    }

    public LiveData<ContactOnlineResponse> getContactsOnline(final List<DepartmentsMumber> datas) {
        return repository.getContactsOnline(datas);
    }
}
